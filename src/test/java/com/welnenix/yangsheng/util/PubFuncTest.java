package com.welnenix.yangsheng.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PubFuncTest {

    @Test
    public void noteTextSurvivesEncodeAndDecode() {
        String note = "合谷穴 a+b=c 100% 😀\n第二行";
        String encoded = PubFunc.encode(note);
        assertFalse(encoded.contains(" "));
        assertFalse(encoded.contains("😀"));
        assertEquals(note, PubFunc.decode(encoded));
    }

    @Test
    public void plainNoteTextIsShownAsItIs() {
        // new notes are sent unencoded, and all notes are decoded for display
        assertEquals("a+b 50% 合谷", PubFunc.decode("a+b 50% 合谷"));
    }

    @Test
    public void md5IsLowerCaseHex() {
        assertEquals("e10adc3949ba59abbe56e057f20f883e", PubFunc.toMd5("123456"));
    }

    @Test
    public void mobileNumbers() {
        assertTrue(PubFunc.isMobileNO("13800000000"));
        assertFalse(PubFunc.isMobileNO("1380000000"));
        assertFalse(PubFunc.isMobileNO("23800000000"));
        assertTrue(PubFunc.isOverseaMobileNO("0085291234567"));
        assertFalse(PubFunc.isOverseaMobileNO("+85291234567"));
    }
}
