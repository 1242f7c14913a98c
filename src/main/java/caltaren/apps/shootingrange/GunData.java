/*
 * Holds the game's fixed gun catalogue. Shared Requisite instances are combined into one
 * three-entry array per gun, and each array is passed into a Gun together with a display name, an
 * Assets image, two sound file names and numeric settings. The Guns are grouped into five sections
 * held in a static two-dimensional array. Callers address a gun either by section and index
 * through getGun, or by one running index across all sections through getGunAtPosition.
 * getGunCategory and getGunPosition invert the first form by instance identity, getLenght gives
 * the total, and no method here writes to the table.
 */
package caltaren.apps.shootingrange;

/**
 * All members are static, and the gun table is built during class initialization, on the first use
 * of any GunData member. It reads the Assets image fields at that moment, so those fields must
 * already hold their images by then.
 */
public class GunData
{

    /**
     * A single Requisite of zero plays, used only by the first gun of the first section.
     */
    private static Requisite objetivoNulo[] = new Requisite[] {new Requisite(Requisite.TYPE_PLAYS, 0, 0, 0)};

    /**
     * Score-total requisites are shared by reference: reqPuntuacionTotal10000, for instance, sits
     * in the Desert, SPAS and AK47 arrays, so any state one of these instances holds is seen by
     * every gun that uses it. Static fields initialize top to bottom, which is why these come
     * before the arrays that use them.
     */
    private static Requisite reqPuntuacionTotal500 = new Requisite(Requisite.TYPE_SCORE_TOTAL, 500);
    private static Requisite reqPuntuacionTotal1500 = new Requisite(Requisite.TYPE_SCORE_TOTAL, 1500);
    private static Requisite reqPuntuacionTotal2000 = new Requisite(Requisite.TYPE_SCORE_TOTAL, 2000);
    private static Requisite reqPuntuacionTotal2500 = new Requisite(Requisite.TYPE_SCORE_TOTAL, 2500);
    private static Requisite reqPuntuacionTotal5000 = new Requisite(Requisite.TYPE_SCORE_TOTAL, 5000);
    private static Requisite reqPuntuacionTotal7500 = new Requisite(Requisite.TYPE_SCORE_TOTAL, 7500);
    private static Requisite reqPuntuacionTotal10000 = new Requisite(Requisite.TYPE_SCORE_TOTAL, 10000);
    private static Requisite reqPuntuacionTotal15000 = new Requisite(Requisite.TYPE_SCORE_TOTAL, 15000);
    private static Requisite reqPuntuacionTotal20000 = new Requisite(Requisite.TYPE_SCORE_TOTAL, 20000);
    private static Requisite reqPuntuacionTotal25000 = new Requisite(Requisite.TYPE_SCORE_TOTAL, 25000);
    private static Requisite reqPuntuacionTotal30000 = new Requisite(Requisite.TYPE_SCORE_TOTAL, 30000);
    private static Requisite reqPuntuacionTotal50000 = new Requisite(Requisite.TYPE_SCORE_TOTAL, 50000);
    private static Requisite reqPuntuacionTotal75000 = new Requisite(Requisite.TYPE_SCORE_TOTAL, 75000);
    private static Requisite reqPuntuacionTotal100000 = new Requisite(Requisite.TYPE_SCORE_TOTAL, 100000);
    private static Requisite reqPuntuacionTotal125000 = new Requisite(Requisite.TYPE_SCORE_TOTAL, 125000);
    private static Requisite reqPuntuacionTotal150000 = new Requisite(Requisite.TYPE_SCORE_TOTAL, 150000);
    private static Requisite reqPuntuacionTotal200000 = new Requisite(Requisite.TYPE_SCORE_TOTAL, 200000);

    /**
     * Per-score requisites, reused the same way; reqPuntuacion500 is shared by the Five, M4, SPAS
     * and MAC arrays.
     */
    private static Requisite reqPuntuacion200 = new Requisite(Requisite.TYPE_SCORE, 200);
    private static Requisite reqPuntuacion300 = new Requisite(Requisite.TYPE_SCORE, 300);
    private static Requisite reqPuntuacion500 = new Requisite(Requisite.TYPE_SCORE, 500);
    private static Requisite reqPuntuacion600 = new Requisite(Requisite.TYPE_SCORE, 600);
    private static Requisite reqPuntuacion750 = new Requisite(Requisite.TYPE_SCORE, 750);
    private static Requisite reqPuntuacion800 = new Requisite(Requisite.TYPE_SCORE, 800);
    private static Requisite reqPuntuacion1000 = new Requisite(Requisite.TYPE_SCORE, 1000);
    private static Requisite reqPuntuacion1200 = new Requisite(Requisite.TYPE_SCORE, 1200);
    private static Requisite reqPuntuacion1250 = new Requisite(Requisite.TYPE_SCORE, 1250);
    private static Requisite reqPuntuacion1400 = new Requisite(Requisite.TYPE_SCORE, 1400);
    private static Requisite reqPuntuacion1500 = new Requisite(Requisite.TYPE_SCORE, 1500);
    private static Requisite reqPuntuacion1600 = new Requisite(Requisite.TYPE_SCORE, 1600);
    private static Requisite reqPuntuacion1750 = new Requisite(Requisite.TYPE_SCORE, 1750);
    private static Requisite reqPuntuacion1800 = new Requisite(Requisite.TYPE_SCORE, 1800);
    private static Requisite reqPuntuacion1900 = new Requisite(Requisite.TYPE_SCORE, 1900);
    private static Requisite reqPuntuacion2000 = new Requisite(Requisite.TYPE_SCORE, 2000);

    /**
     * Every gun array has the same three-entry layout: a TYPE_PLAYS Requisite with a per-gun
     * value, then one of the shared TYPE_SCORE instances, then one of the shared TYPE_SCORE_TOTAL
     * ones.
     */
    private static Requisite objetivosUSP[] = new Requisite[] {new Requisite(Requisite.TYPE_PLAYS, 2), reqPuntuacion200, reqPuntuacionTotal500};
    /**
     * Together with objetivosUSP above, these serve section 0 in gun order after the Glock 17; the
     * play counts rise 2, 4, 8, 15, 50 and the score totals 500, 2000, 5000, 10000, 25000 along
     * the way.
     */
    private static Requisite objetivosP99[] = new Requisite[] {new Requisite(Requisite.TYPE_PLAYS, 4), reqPuntuacion300, reqPuntuacionTotal2000};
    private static Requisite objetivosFive[] = new Requisite[] {new Requisite(Requisite.TYPE_PLAYS, 8), reqPuntuacion500, reqPuntuacionTotal5000};
    private static Requisite objetivosDesert[] = new Requisite[] {new Requisite(Requisite.TYPE_PLAYS, 15), reqPuntuacion750, reqPuntuacionTotal10000};
    private static Requisite objetivosG18[] = new Requisite[] {new Requisite(Requisite.TYPE_PLAYS, 50), reqPuntuacion1000, reqPuntuacionTotal25000};

    /**
     * Section 1 arrays, in gun order, with play counts 3, 6, 12, 40, 75 and score totals rising
     * from 1500 to 50000.
     */
    private static Requisite objetivosM3[] = new Requisite[] {new Requisite(Requisite.TYPE_PLAYS, 3), reqPuntuacion300, reqPuntuacionTotal1500};
    private static Requisite objetivosM4[] = new Requisite[] {new Requisite(Requisite.TYPE_PLAYS, 6), reqPuntuacion500, reqPuntuacionTotal2500};
    private static Requisite objetivosSPAS[] = new Requisite[] {new Requisite(Requisite.TYPE_PLAYS, 12), reqPuntuacion500, reqPuntuacionTotal10000};
    private static Requisite objetivosKSG[] = new Requisite[] {new Requisite(Requisite.TYPE_PLAYS, 40), reqPuntuacion750, reqPuntuacionTotal20000};
    private static Requisite objetivosUSAS[] = new Requisite[] {new Requisite(Requisite.TYPE_PLAYS, 75), reqPuntuacion1250, reqPuntuacionTotal50000};

    /**
     * Section 2 arrays, six entries for its six guns; play counts run from 10 to 90 and score
     * totals from 7500 to 100000.
     */
    private static Requisite objetivosMAC[] = new Requisite[] {new Requisite(Requisite.TYPE_PLAYS, 10), reqPuntuacion500, reqPuntuacionTotal7500};
    private static Requisite objetivosTMP[] = new Requisite[] {new Requisite(Requisite.TYPE_PLAYS, 20), reqPuntuacion600, reqPuntuacionTotal15000};
    private static Requisite objetivosUMP[] = new Requisite[] {new Requisite(Requisite.TYPE_PLAYS, 30), reqPuntuacion750, reqPuntuacionTotal30000};
    private static Requisite objetivosMP5[] = new Requisite[] {new Requisite(Requisite.TYPE_PLAYS, 45), reqPuntuacion800, reqPuntuacionTotal50000};
    private static Requisite objetivosMP7[] = new Requisite[] {new Requisite(Requisite.TYPE_PLAYS, 60), reqPuntuacion1000, reqPuntuacionTotal75000};
    private static Requisite objetivosP90[] = new Requisite[] {new Requisite(Requisite.TYPE_PLAYS, 90), reqPuntuacion1250, reqPuntuacionTotal100000};

    /**
     * Section 3 arrays, seven entries, the largest section; play counts go from 25 up to 200 and
     * score totals from 10000 to 200000.
     */
    private static Requisite objetivosAK47[] = new Requisite[] {new Requisite(Requisite.TYPE_PLAYS, 25), reqPuntuacion1000, reqPuntuacionTotal10000};
    private static Requisite objetivosM4A1[] = new Requisite[] {new Requisite(Requisite.TYPE_PLAYS, 35), reqPuntuacion1200, reqPuntuacionTotal25000};
    private static Requisite objetivosAUG[] = new Requisite[] {new Requisite(Requisite.TYPE_PLAYS, 50), reqPuntuacion1400, reqPuntuacionTotal75000};
    private static Requisite objetivosFAMAS[] = new Requisite[] {new Requisite(Requisite.TYPE_PLAYS, 110), reqPuntuacion1600, reqPuntuacionTotal100000};
    private static Requisite objetivosG36C[] = new Requisite[] {new Requisite(Requisite.TYPE_PLAYS, 125), reqPuntuacion1800, reqPuntuacionTotal125000};
    private static Requisite objetivosACR[] = new Requisite[] {new Requisite(Requisite.TYPE_PLAYS, 150), reqPuntuacion1900, reqPuntuacionTotal150000};
    private static Requisite objetivosRemington[] = new Requisite[] {new Requisite(Requisite.TYPE_PLAYS, 200), reqPuntuacion2000, reqPuntuacionTotal200000};

    /**
     * Arrays for the three guns of the last section, which carry the highest play counts, 100 to
     * 250.
     */
    private static Requisite objetivosM60[] = new Requisite[] {new Requisite(Requisite.TYPE_PLAYS, 100), reqPuntuacion1500, reqPuntuacionTotal50000};
    private static Requisite objetivosM249[] = new Requisite[] {new Requisite(Requisite.TYPE_PLAYS, 175), reqPuntuacion1750, reqPuntuacionTotal75000};
    private static Requisite objetivosMG36[] = new Requisite[] {new Requisite(Requisite.TYPE_PLAYS, 250), reqPuntuacion2000, reqPuntuacionTotal100000};


    //Tamano y categoria de las pistolas
    private static final Gun[][] sections =
            {
                    {
                            new Gun(objetivoNulo, "Glock 17", Assets.imageGlock, "glock.ogg", "rglock.ogg", 17, 2.1f),
                            new Gun(objetivosUSP, "USP", Assets.imageUSP, "usp.ogg", "rusp.ogg", 15, 2.5f),
                            new Gun(objetivosP99, "P99", Assets.imageP99, "p99.ogg", "rp99.ogg", 16, 1.7f),
                            new Gun(objetivosFive, "Five-seveN", Assets.imageFive, "five.ogg", "rfive.ogg", 20, 2.7f),
                            new Gun(objetivosDesert, "Desert Eagle", Assets.imageDesert, "desert.ogg", "rdesert.ogg", 9, 1.7f),
                            new Gun(objetivosG18, "Glock 18", Assets.imageG18, "glock.ogg", "rglock.ogg", 19, 2.1f, 0.08f)
                    },
                    {
                            new Gun(objetivosM3, "Benelli M3", Assets.imageM3, "m3.ogg", "shell.ogg", 7, 0.5f, 0f, 0.8f),
                            new Gun(objetivosM4, "Benelli M4", Assets.imageM4, "m4.ogg", "shell.ogg", 7, 0.5f, 0f, 0.1f),
                            new Gun(objetivosSPAS, "SPAS-12", Assets.imageSPAS, "spas12.ogg", "shell2.ogg", 8, 0.5f, 0f, 0.1f),
                            new Gun(objetivosKSG, "KSG-12", Assets.imageKSG, "ksg12.ogg", "shell2.ogg", 14, 0.5f, 0f, 0.7f),
                            new Gun(objetivosUSAS, "USAS-12", Assets.imageUSAS, "usas12.ogg", "rusas12.ogg", 10, 2.7f, 0.135f)
                    },
                    {
                            new Gun(objetivosMAC, "MAC-11", Assets.imageMAC, "mac.ogg", "rmac.ogg", 16, 2.3f, 0.1f),
                            new Gun(objetivosTMP, "TMP", Assets.imageTMP, "tmp.ogg", "rtmp.ogg", 20, 1.5f, 0.1f),
                            new Gun(objetivosUMP, "UMP-45", Assets.imageUMP, "ump.ogg", "rump.ogg", 30, 2.2f, 0.1f),
                            new Gun(objetivosMP5, "MP5", Assets.imageMP5, "mp5.ogg", "rmp5.ogg", 30, 2.1f, 0.09f),
                            new Gun(objetivosMP7, "MP7", Assets.imageMP7, "mp7.ogg", "rmp7.ogg", 30, 2.9f, 0.09f),
                            new Gun(objetivosP90, "P90", Assets.imageP90, "p90.ogg", "rp90.ogg", 50, 2.5f, 0.07f)
                    },
                    {
                            new Gun(objetivosAK47, "AK-74", Assets.imageAK74, "ak47.ogg", "rak47.ogg", 30, 1.5f, 0.1f),
                            new Gun(objetivosM4A1, "M4A1", Assets.imageM4A1, "m4a1.ogg", "rm4a1.ogg", 30, 1.9f, 0.086f),
                            new Gun(objetivosAUG, "AUG", Assets.imageAUG, "aug.ogg", "raug.ogg", 25, 2.9f, 0.09f),
                            new Gun(objetivosFAMAS, "FAMAS F1", Assets.imageFAMAS, "famas.ogg", "rfamas.ogg", 25, 2.0f, 0.08f),
                            new Gun(objetivosG36C, "G36C", Assets.imageG36C, "g36c.ogg", "rg36c.ogg", 30, 2.0f, 0.08f),
                            new Gun(objetivosACR, "ACR", Assets.imageACR, "acr.ogg", "racr.ogg", 30, 1.7f, 0.075f),
                            new Gun(objetivosRemington, "Remington R5", Assets.imageRemington, "remington.ogg", "rremington.ogg", 30, 2.3f, 0.075f)
                    },
                    {
                            new Gun(objetivosM60, "M60", Assets.imageM60, "m60.ogg", "rm60.ogg", 100, 4.8f, 0.092f),
                            new Gun(objetivosM249, "M249 SAW", Assets.imageM249, "m249.ogg", "rm249.ogg", 100, 5.2f, 0.075f),
                            new Gun(objetivosMG36, "MG36", Assets.imageMG36, "mg36.ogg", "rmg36.ogg", 100, 3.3f, 0.08f)
                    }

            };

    /**
     * Maps a flat index over all guns, with sections laid end to end, to its Gun. With sections of
     * 6, 5, 6, 7 and 3 guns, position 8 fails section 0 (range 0 to 5), so c becomes 6. It then
     * falls in section 1's range 6 to 10, giving sections[1][2], the SPAS-12; valid positions are
     * 0 to 26.
     */
    public static Gun getGunAtPosition(int position)
    {
        // Number of guns in the sections already passed, which is the flat index of section i's
        // first gun.
        int c = 0;
        for (int i = 0; i < sections.length; i++)
        {
            if (position >= c && position < sections[i].length + c)
            {
                return sections[i][position - c];
            }
            c += sections[i].length;
        }
        // Reached for a negative position or one at or past the total from getLenght, so callers
        // get null rather than an exception.
        return null;
    }

    /**
     * No range check here: category must be 0 to 4 and position below getCategoryLenght(category),
     * otherwise the array access throws ArrayIndexOutOfBoundsException.
     */
    public static Gun getGun(int category, int position)
    {

            return sections[category][position];
    }

    /**
     * Same precondition on category as getGun.
     */
    public static int getCategoryLenght(int category)
    {
        return sections[category].length;
    }

    /**
     * Finds the section holding this exact instance by comparing references, so only Guns taken
     * from this table match. A Gun that is not found, including null, yields 0, the same result as
     * any section-0 gun.
     */
    public static int getGunCategory(Gun mGun)
    {
        for (int i = 0; i < sections.length; i++)
        {
            for (int s = 0; s < sections[i].length; s++)
            {
                if (mGun == getGun(i, s))
                    return i;
            }
        }
        return 0;
    }

    /**
     * Same identity search as getGunCategory, but it returns the index within the section, so
     * together they give the arguments for getGun; the MP5, for example, gives section 2 and
     * position 3. Unknown or null input yields 0.
     */
    public static int getGunPosition(Gun mGun)
    {
        for (int i = 0; i < sections.length; i++)
        {
            for (int s = 0; s < sections[i].length; s++)
            {
                if (mGun == getGun(i, s))
                    return s;
            }
        }
        return 0;
    }


    /**
     * Counts guns by visiting each one, which gives the same total as summing every section's
     * length. That is 27 with the current table, one more than the highest index getGunAtPosition
     * accepts.
     */
    public static int getLenght()
    {
        int lenght = 0;
        for (int i = 0; i < sections.length; i++)
        {
            for (int s = 0; s < sections[i].length; s++)
            {
                lenght++;
            }
        }
        return lenght;
    }

}
