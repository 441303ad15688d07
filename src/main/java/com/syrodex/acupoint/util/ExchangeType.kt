/*
 * Maps each exchange kind to the type code sent to courseExchange.
 */
package com.syrodex.acupoint.util

enum class ExchangeType(val type: Int) {
    COURSE(1), YOU_ZAN(2)
}
