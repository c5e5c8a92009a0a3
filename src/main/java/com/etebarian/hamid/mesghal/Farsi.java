package com.etebarian.hamid.mesghal;

/**
 * Readies Persian text for Android versions that do not join Arabic script: each letter becomes
 * its isolated, initial, medial or final presentation form by whether its neighbours join. One
 * character comes out for each character in (callers set spans by index on the result), and
 * anything that is not a base letter, already shaped text included, passes unchanged.
 */
public class Farsi {

    /** The only letter that joins on neither side. */
    private static final char HAMZA = '\u0621';
    /**
     * Letters of Arabic Presentation Forms-B in code order: from U+FE80 each takes 4 forms if it
     * joins on both sides, 2 (isolated, final) if only to the letter before, 1 for hamza.
     */
    private static final String FORMS_B = "\u0621\u0622\u0623\u0624\u0625\u0626\u0627\u0628\u0629"
            + "\u062A\u062B\u062C\u062D\u062E\u062F\u0630\u0631\u0632\u0633\u0634\u0635\u0636\u0637"
            + "\u0638\u0639\u063A\u0641\u0642\u0643\u0644\u0645\u0646\u0647\u0648\u0649\u064A";
    /** Letters that join only to the letter before them. */
    private static final String RIGHT_JOINING = "\u0622\u0623\u0624\u0625\u0627\u0629\u062F\u0630\u0631"
            + "\u0632\u0648\u0649\u0698";
    /** The Persian letters of Presentation Forms-A, with their isolated forms. */
    private static final String PERSIAN = "\u067E\u0686\u0698\u06A9\u06AF\u06CC";
    private static final char[] PERSIAN_ISOLATED = {'\uFB56', '\uFB7A', '\uFB8A', '\uFB8E', '\uFB92', '\uFBFC'};

    public static String Convert(String s) {
        char[] out = s.toCharArray();
        for (int i = 0; i < out.length; i++) {
            char c = s.charAt(i);
            char isolated = isolatedForm(c);
            if (isolated == 0) {
                continue;
            }
            boolean joinsBefore = i > 0 && joinsForward(s.charAt(i - 1)) && c != HAMZA;
            boolean joinsAfter = i + 1 < out.length && joinsForward(c) && joins(s.charAt(i + 1));
            // forms follow the isolated one in the order final, initial, medial
            out[i] = (char) (isolated + (joinsBefore ? (joinsAfter ? 3 : 1) : (joinsAfter ? 2 : 0)));
        }
        return new String(out);
    }

    /** The isolated presentation form of a base letter, or 0 for any other character. */
    private static char isolatedForm(char c) {
        int p = PERSIAN.indexOf(c);
        if (p >= 0) {
            return PERSIAN_ISOLATED[p];
        }
        int b = FORMS_B.indexOf(c);
        if (b < 0) {
            return 0;
        }
        char form = '\uFE80';
        for (int k = 0; k < b; k++) {
            char before = FORMS_B.charAt(k);
            form += before == HAMZA ? 1 : RIGHT_JOINING.indexOf(before) >= 0 ? 2 : 4;
        }
        return form;
    }

    /** Whether c is a letter that joins to the letter before it. */
    private static boolean joins(char c) {
        return c != HAMZA && isolatedForm(c) != 0;
    }

    /** Whether c is a letter that joins to the letter after it. */
    private static boolean joinsForward(char c) {
        return joins(c) && RIGHT_JOINING.indexOf(c) < 0;
    }
}
