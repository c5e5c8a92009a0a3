package com.etebarian.hamid.mesghal;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class FarsiTest {

    @Test
    public void lettersTakeTheFormOfTheirPlaceInTheWord() {
        // س initial, ک medial, ه final
        assertEquals("\uFEB3\uFB91\uFEEA", Farsi.Convert("سکه"));
        // ق initial, ی and م medial, ت final
        assertEquals("\uFED7\uFBFF\uFEE4\uFE96", Farsi.Convert("قیمت"));
        // ا joins only backwards, so ل before it is initial, ر after it isolated; hamza never joins
        assertEquals("\uFEA9\uFEDF\uFE8E\uFEAD \uFE91\uFE8E\uFEE3\uFEE0\uFEAA", Farsi.Convert("دلار باملد"));
        assertEquals("\uFEE1\uFE80\uFE8F", Farsi.Convert("مءب"));
    }

    @Test
    public void numbersLatinAndShapedTextPassUnchanged() {
        assertEquals("1,234,567 - Euro (24)", Farsi.Convert("1,234,567 - Euro (24)"));
        String shaped = Farsi.Convert("۱۸ عیار، پوند انگلیس");
        assertEquals(shaped, Farsi.Convert(shaped));
        assertEquals("۱۸ عیار، پوند انگلیس".length(), shaped.length());
    }
}
