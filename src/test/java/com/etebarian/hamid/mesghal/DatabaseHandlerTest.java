/*
 * Checks DatabaseHandler on Robolectric's application context. Rows go into the four price tables
 * through add and are then changed through update by the id passed to the constructor. The date
 * table keeps a single row that updateDate rewrites. The counts asserted here assume every table
 * starts empty in each test.
 */
package com.etebarian.hamid.mesghal;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseHandlerTest {

    /**
     * Built once per test instance, so each test method gets its own handler on the test's
     * application.
     */
    private final DatabaseHandler db = new DatabaseHandler(RuntimeEnvironment.getApplication());

    @Test
    public void rowsAreAddedThenUpdatedById() {
        db.addArzBazar(new ArzBazar("1", "2", "a", R.drawable.img_usa));
        db.addArzBazar(new ArzBazar("3", "4", "b", R.drawable.img_euro));
        db.addArzMarja(new ArzMarja("5", "c", R.drawable.img_japan));
        db.addSekke(new Sekke("6", "7", "d"));
        db.addTala(new Tala("8", "e"));

        // Ids follow insertion order from 1, so id 2 is the second ArzBazar row ("3", "4", "b")
        // and one row changes. A row built without an id matches no stored row, so the next update
        // changes 0.
        assertEquals(1, db.updateArzBazar(new ArzBazar(2, "30", "40", "B", R.drawable.img_china)));
        assertEquals(0, db.updateArzBazar(new ArzBazar("9", "9", "z", 0)));
        assertEquals(1, db.updateArzMarja(new ArzMarja(1, "50", "C", R.drawable.img_korea)));
        assertEquals(1, db.updateSekke(new Sekke(1, "60", "70", "D")));
        assertEquals(1, db.updateTala(new Tala(1, "80", "E")));

        assertEquals(2, db.getArzBazarCount());
        // Index 1 is the second row. It keeps id 2 but now carries every updated value, while row
        // 0 stays exactly as added.
        ArzBazar b = db.getAllArzBazar().get(1);
        assertEquals("2|30|40|B|" + R.drawable.img_china,
                b.getID() + "|" + b.getKharid() + "|" + b.getForosh() + "|" + b.getArz() + "|" + b.getFlag());
        assertEquals("a", db.getAllArzBazar().get(0).getArz());
        ArzMarja m = db.getAllArzMarja().get(0);
        assertEquals("50|C|" + R.drawable.img_korea, m.getForosh() + "|" + m.getArz() + "|" + m.getFlag());
        Sekke s = db.getAllSekke().get(0);
        assertEquals("60|70|D", s.getKharid() + "|" + s.getForosh() + "|" + s.getArz());
        assertEquals("80|E", db.getAllTala().get(0).getForosh() + "|" + db.getAllTala().get(0).getArz());
        assertEquals(1, db.getArzMarjaCount());
        assertEquals(1, db.getSekkeCount());
        assertEquals(1, db.getTalaCount());
    }

    @Test
    public void theDateKeepsOneRow() {
        DateTime dt = new DateTime();
        dt.setYear(2026);
        dt.setMonth(12);
        dt.setDay(16);
        dt.setHour(9);
        dt.setMinute(5);
        dt.setSecond(30);
        db.addDate(dt);

        DateTime stored = db.getDate();
        // The read-back row carries id 1. Changing only day and second and then updating rewrites
        // that same row, so the count stays 1.
        stored.setDay(17);
        stored.setSecond(45);
        assertEquals(1, db.updateDate(stored));
        assertEquals(1, db.getDateCount());
        DateTime read = db.getDate();
        // Fields print without padding, so minute 5 shows as 5 and month 12 comes back as stored.
        assertEquals("1 2026-12-17 9:5:45", read.getId() + " " + read.getYear() + "-" + read.getMonth() + "-"
                + read.getDay() + " " + read.getHour() + ":" + read.getMinute() + ":" + read.getSecond());
    }
}
