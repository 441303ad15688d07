/*
 * Holds one method, test, which always returns the Integer 1.
 */
package com.jx.fragment;

class Test {

    public Integer test() {
        return 1;
    }

}
