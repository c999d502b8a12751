/*
 * Lays out one level into a TileMap and spawns that level's sprites. buildLevel clears the map and
 * sets its cursorX to 30. It then runs the switch case for levelNum, which issues fillRect calls
 * on the map (plus clearColumn or fillRectWithTile in a few levels) and spawnSprite calls on the
 * static myCanvas. A case may also overwrite cursorX, and it calls setOffset. drawRun is a shared
 * helper that spawns a straight line of spawnSprite(3, ...) calls. After the switch, addEdgeTiles
 * runs on the map for every levelNum, including numbers that match no case.
 */
package com.galsaria.incfree;

/**
 * Level geometry and entity placement, one switch case per level.
 * Call buildLevel(levelNum, map) to populate a TileMap.
 */
public final class LevelLayout {

    /**
     * Spawns a straight line of sprites, one myCanvas.spawnSprite(3, x, y, 1, 0) call per cell,
     * and returns nothing. The sign of length picks the direction: a positive value advances x
     * from tileX on row startY, and a negative value advances y from startY in column tileX for
     * -length cells. Zero spawns nothing, because it takes the horizontal branch with a count of
     * 0. Example: drawRun(32, 6, 4) spawns at (32,6), (33,6), (34,6) and (35,6); drawRun(87, 4,
     * -2) spawns at (87,4) and (87,5).
     */
    private static void drawRun(int tileX, int startY, int length) {
        if (length < 0) {
            // vertical run
            int y = startY;
            // Negating length gives the cell count. For Integer.MIN_VALUE the negation overflows
            // back to the same negative value, so count > 0 fails at once and nothing is spawned.
            int count = -length;
            // Each pass spawns at the current y and then moves one row on, while the column stays
            // tileX. Example: -3 from y 5 yields rows 5, 6 and 7.
            while (count > 0) {
                myCanvas.spawnSprite(3, tileX, y, 1, 0);
                count--;
                y++;
            }
        } else {
            // In the horizontal branch startY stays fixed and x advances from tileX. Counting down
            // to zero gives exactly length spawns, so drawRun(100, 5, 1) produces only (100, 5).
            int x = tileX;
            int count = length;
            while (count > 0) {
                myCanvas.spawnSprite(3, x, startY, 1, 0);
                count--;
                x++;
            }
        }
    };

    /**
     * Builds the level selected by levelNum. The map is cleared and given cursorX 30, then one
     * switch case issues its fills, spawns, optional cursorX override and setOffset, and finally
     * addEdgeTiles runs. Cases 1 to 40 exist; any other number reaches default and leaves the
     * cleared map with cursorX 30 and no setOffset call. Calls inside a case run top to bottom, so
     * a later fill or clearColumn acts on the map as the earlier calls left it.
     */
    public static void buildLevel(int levelNum, TileMap map) {
        // clear() comes before any fill. The cursorX default is written after it, so 30 is the
        // value that remains in every case that never assigns cursorX.
        map.clear();
        // Levels 1 to 4, 6, 7, 10 to 14, 27, 29, 30, 32, 34 and 40 keep this 30. The other 23
        // cases overwrite it with 35, 40, 45, 50, 60 or 70.
        map.cursorX = 30;

        // Every case ends with setOffset followed by break. The break stops one level's layout
        // from falling through into the next case's fills and spawns.
        switch (levelNum) {
            // Level 1 issues nine fillRect calls, one drawRun and ten spawnSprite calls. It keeps
            // cursorX at 30 and ends with setOffset(1, 7).
            case 1:
                map.fillRect(0, 8, 31, 2);
                map.fillRect(13, 0, 3, 3);
                map.fillRect(16, 0, 8, 5);
                map.fillRect(24, 0, 3, 3);
                map.fillRect(31, 7, 5, 3);
                map.fillRect(36, 6, 17, 4);
                map.fillRect(36, 0, 17, 3);
                map.fillRect(53, 7, 8, 3);
                map.fillRect(61, 0, 40, 10);
                // drawRun(32, 6, 4) spawns four spawnSprite(3, ...) sprites at x 32, 33, 34 and 35
                // on row 6.
                drawRun(32, 6, 4);
                // These four spawnSprite(25, ...) calls carry last arguments 0, 1, 2 and 11.
                // Levels 2, 3 and 5 continue the same first argument with last arguments 3 through
                // 9.
                myCanvas.spawnSprite(25, 7, 7, 0, 0);
                myCanvas.spawnSprite(25, 31, 6, 0, 1);
                myCanvas.spawnSprite(25, 52, 5, 0, 2);
                myCanvas.spawnSprite(25, 36, 6, 0, 11);
                // The three spawnSprite(21, ...) calls use last arguments 1, 2 and 3. Most later
                // cases repeat this trio, sometimes with 11, 12, 13 or 21 in place of one value.
                myCanvas.spawnSprite(21, 9, 7, 1, 1);
                myCanvas.spawnSprite(21, 38, 5, 1, 2);
                myCanvas.spawnSprite(21, 45, 5, 1, 3);
                // Both spawnSprite(35, ...) calls sit at y 0, at x 2 and x 24.
                myCanvas.spawnSprite(35, 2, 0, 2, 0);
                myCanvas.spawnSprite(35, 24, 0, 2, 0);
                // The single spawnSprite(2, ...) call is at (58, 6). In most later cases this call
                // sits near x 117 or 118.
                myCanvas.spawnSprite(2, 58, 6, 1, 0);

                map.setOffset(1, 7);
                break;

            // Level 2 uses fourteen fillRect calls and no drawRun. Its spawns come in groups by
            // first argument: 23 and 24, then 25, 21, 35 and finally 2. cursorX stays 30.
            case 2:
                map.fillRect(0, 0, 9, 10);
                map.fillRect(9, 4, 9, 6);
                map.fillRect(18, 5, 3, 5);
                map.fillRect(21, 7, 3, 3);
                map.fillRect(24, 8, 10, 2);
                // fillRect(30, 7, 1, 1) and the later fillRect(47, 3, 1, 1) are the two calls here
                // whose last two arguments are both 1.
                map.fillRect(30, 7, 1, 1);
                map.fillRect(34, 7, 3, 3);
                map.fillRect(37, 6, 3, 4);
                map.fillRect(40, 5, 3, 5);
                map.fillRect(43, 4, 5, 6);
                map.fillRect(47, 3, 1, 1);
                map.fillRect(58, 4, 5, 6);
                map.fillRect(63, 5, 8, 5);
                map.fillRect(71, 0, 20, 10);

                // Three spawnSprite(23, ...) calls at x 49, 52 and 55 and one spawnSprite(24, ...)
                // at x 47 all take fourth argument 6. Many later cases reuse this pattern of
                // several 23 calls beside one 24 call.
                myCanvas.spawnSprite(23, 49, 4, 6, 0);
                myCanvas.spawnSprite(23, 52, 5, 6, 0);
                myCanvas.spawnSprite(23, 55, 4, 6, 0);
                myCanvas.spawnSprite(24, 47, 3, 6, 0);

                // Last arguments 3, 4 and 5 continue the spawnSprite(25, ...) numbering from level
                // 1, which ended at 2 apart from its 11.
                myCanvas.spawnSprite(25, 19, 4, 0, 3);
                myCanvas.spawnSprite(25, 26, 7, 0, 4);
                myCanvas.spawnSprite(25, 43, 3, 0, 5);

                myCanvas.spawnSprite(21, 17, 3, 1, 1);
                // The middle spawnSprite(21, ...) call here takes last argument 21, where level 1
                // used 2.
                myCanvas.spawnSprite(21, 30, 6, 1, 21);
                myCanvas.spawnSprite(21, 60, 3, 1, 3);

                myCanvas.spawnSprite(35, 22, 0, 2, 0);
                myCanvas.spawnSprite(35, 34, 4, 2, 0);
                myCanvas.spawnSprite(35, 60, 0, 2, 0);
                myCanvas.spawnSprite(2, 68, 4, 1, 0);
                // setOffset(10, 3) passes 10 as its first argument; levels 1 and 3 pass 1.
                map.setOffset(10, 3);
                break;

            // Level 3 is the first case in switch order to use spawnSprite(8, ...), with fourth
            // argument 3, and a paired spawnSprite(33, ...) and spawnSprite(34, ...). cursorX
            // stays 30 and setOffset(1, 5) ends the case.
            case 3:
                map.fillRect(0, 0, 8, 3);
                map.fillRect(0, 6, 8, 4);
                map.fillRect(8, 7, 7, 3);
                map.fillRect(15, 6, 14, 4);
                map.fillRect(26, 0, 5, 2);
                map.fillRect(22, 4, 3, 1);
                map.fillRect(29, 7, 6, 3);
                map.fillRect(35, 6, 5, 4);
                map.fillRect(40, 5, 5, 5);
                map.fillRect(45, 6, 12, 4);
                // Each first argument in these five calls equals the previous call's first plus
                // third argument (57+3=60, 60+2=62, 62+3=65, 65+2=67). The fourth argument
                // alternates 3, 5, 3, 5, 3.
                map.fillRect(57, 0, 3, 3);
                map.fillRect(60, 0, 2, 5);
                map.fillRect(62, 0, 3, 3);
                map.fillRect(65, 0, 2, 5);
                map.fillRect(67, 0, 3, 3);

                // This call comes after the five calls above that start at y 0, and it starts at x
                // 61, inside the x range 57 to 69 that they chain across.
                map.fillRect(61, 4, 5, 2);

                map.fillRect(57, 7, 3, 3);
                map.fillRect(60, 8, 18, 2);
                map.fillRect(74, 7, 1, 1);
                map.fillRect(78, 7, 3, 3);
                map.fillRect(81, 6, 6, 4);
                map.fillRect(87, 0, 10, 10);
                // Five spawnSprite(8, ...) calls, all with fourth argument 3 and last argument 0,
                // at x 12, 32, 42, 63 and 70.
                myCanvas.spawnSprite(8, 12, 6, 3, 0);
                myCanvas.spawnSprite(8, 32, 6, 3, 0);
                myCanvas.spawnSprite(8, 42, 4, 3, 0);
                myCanvas.spawnSprite(8, 63, 7, 3, 0);
                myCanvas.spawnSprite(8, 70, 7, 3, 0);

                myCanvas.spawnSprite(25, 6, 5, 0, 6);
                myCanvas.spawnSprite(25, 18, 5, 0, 7);
                myCanvas.spawnSprite(25, 48, 5, 0, 8);

                // drawRun(50, 5, 3) places sprites at (50,5), (51,5) and (52,5).
                drawRun(50, 5, 3);

                // The 33/34 pair puts spawnSprite(33, ...) at (28, 2) with last argument 1 and
                // spawnSprite(34, ...) at (23, 3) with last argument 0. Most later cases repeat
                // the pairing with these same last arguments.
                myCanvas.spawnSprite(33, 28, 2, 1, 1);
                myCanvas.spawnSprite(34, 23, 3, 1, 0);

                myCanvas.spawnSprite(21, 13, 6, 1, 1);
                myCanvas.spawnSprite(21, 36, 5, 1, 2);
                // The third spawnSprite(21, ...) call takes last argument 13; levels 1 and 2 ended
                // their trio with 3.
                myCanvas.spawnSprite(21, 74, 6, 1, 13);

                myCanvas.spawnSprite(35, 2, 0, 2, 0);
                myCanvas.spawnSprite(35, 37, 0, 2, 0);
                myCanvas.spawnSprite(35, 54, 0, 2, 0);

                // The spawnSprite(2, ...) call here is at (84, 5).
                myCanvas.spawnSprite(2, 84, 5, 1, 0);

                map.setOffset(1, 5);
                break;

            // Level 4 uses twenty-two fillRect calls and no spawnSprite(25, ...). It is the first
            // case in switch order to call drawRun more than once, with five horizontal runs.
            // cursorX stays 30 and setOffset(1, 6) ends the case.
            case 4:
                map.fillRect(0, 7, 7, 3);
                map.fillRect(7, 8, 9, 2);

                map.fillRect(1, 0, 10, 2);
                map.fillRect(3, 2, 6, 2);

                // Four calls whose first arguments chain by the third (16+3=19, 19+3=22, 22+4=26),
                // while the second argument falls 7, 6, 5, 4.
                map.fillRect(16, 7, 3, 3);
                map.fillRect(19, 6, 3, 4);
                map.fillRect(22, 5, 5, 5);
                map.fillRect(26, 4, 1, 1);


                map.fillRect(37, 6, 6, 4);

                // The second argument drops by one per call (7, 6, 5, 4, 3) as x moves from 43 to
                // 61, and each first argument is the previous first plus third (43+6=49, 49+4=53,
                // 53+4=57, 57+4=61).
                map.fillRect(43, 7, 6, 3);
                map.fillRect(49, 6, 4, 3);
                map.fillRect(53, 5, 4, 3);
                map.fillRect(57, 4, 4, 3);
                map.fillRect(61, 3, 16, 3);
                map.fillRect(68, 6, 2, 4);
                map.fillRect(74, 6, 3, 4);
                map.fillRect(77, 4, 10, 6);

                map.fillRect(87, 5, 12, 2);
                map.fillRect(99, 4, 7, 6);
                map.fillRect(106, 5, 2, 5);
                map.fillRect(108, 6, 7, 4);
                map.fillRect(115, 5, 5, 5);

                // Eight spawnSprite(8, ...) calls. Only the one at (46, 6) uses last argument 1;
                // the rest use 0.
                myCanvas.spawnSprite(8, 12, 7, 3, 0);
                myCanvas.spawnSprite(8, 24, 4, 3, 0);
                myCanvas.spawnSprite(8, 46, 6, 3, 1);
                myCanvas.spawnSprite(8, 68, 2, 3, 0);
                myCanvas.spawnSprite(8, 71, 2, 3, 0);
                myCanvas.spawnSprite(8, 83, 3, 3, 0);
                myCanvas.spawnSprite(8, 96, 4, 3, 0);

                myCanvas.spawnSprite(8, 112, 5, 3, 0);

                // The 33/34 pair here is spawnSprite(33, ...) at (70, 0) with last argument 1 and
                // spawnSprite(34, ...) at (67, 2) with last argument 0.
                myCanvas.spawnSprite(33, 70, 0, 1, 1);
                myCanvas.spawnSprite(34, 67, 2, 1, 0);

                // Two spawnSprite(23, ...) calls and one spawnSprite(24, ...), all with fourth
                // argument 6, between x 26 and 33.
                myCanvas.spawnSprite(23, 29, 6, 6, 0);
                myCanvas.spawnSprite(23, 33, 7, 6, 0);
                myCanvas.spawnSprite(24, 26, 4, 6, 0);

                // Five horizontal runs: 2 cells from (8,7), 2 from (50,5), 2 from (58,3), 2 from
                // (78,3) and 3 from (101,3). That is eleven spawnSprite(3, ...) sprites in all.
                drawRun(8, 7, 2);
                drawRun(50, 5, 2);
                drawRun(58, 3, 2);
                drawRun(78, 3, 2);
                drawRun(101, 3, 3);

                // spawnSprite(21, ...) calls with last arguments 1, 2 and 3, in x order 17, 40,
                // 93.
                myCanvas.spawnSprite(21, 17, 6, 1, 1);
                myCanvas.spawnSprite(21, 40, 5, 1, 2);
                myCanvas.spawnSprite(21, 93, 4, 1, 3);

                myCanvas.spawnSprite(35, 7, 0, 2, 0);
                myCanvas.spawnSprite(35, 52, 0, 2, 0);
                myCanvas.spawnSprite(35, 90, 0, 2, 0);

                // The spawnSprite(2, ...) call is at (117, 4), which is the largest x among this
                // case's spawns.
                myCanvas.spawnSprite(2, 117, 4, 1, 0);

                map.setOffset(1, 6);
                break;

            // Level 5 is the first case in switch order to overwrite cursorX, here to 40, and the
            // first to call spawnSprite(18, ...). Its spawnSprite(25, ...) with last argument 9 is
            // the last call with first argument 25 in the switch.
            case 5:
                map.fillRect(0, 5, 13, 5);
                map.fillRect(13, 6, 4, 4);

                // Two calls at x 3 and 6 from y 0, both with third argument 1 and with fourth
                // arguments 2 and 3.
                map.fillRect(3, 0, 1, 2);
                map.fillRect(6, 0, 1, 3);

                map.fillRect(10, 0, 6, 1);
                map.fillRect(16, 0, 14, 2);

                map.fillRect(17, 9, 2, 1);
                map.fillRect(19, 8, 11, 2);
                map.fillRect(19, 4, 7, 2);
                map.fillRect(26, 5, 3, 1);

                // Both calls start at x 30 with third argument 13, one at y 0 with fourth argument
                // 4 and one at y 7 with fourth argument 3.
                map.fillRect(30, 0, 13, 4);
                map.fillRect(30, 7, 13, 3);

                // Three calls at x 45, 50 and 55, five apart, each ending in 3, 3.
                map.fillRect(45, 7, 3, 3);
                map.fillRect(50, 7, 3, 3);
                map.fillRect(55, 7, 3, 3);

                map.fillRect(58, 6, 7, 4);

                map.fillRect(55, 0, 3, 2);
                map.fillRect(58, 0, 7, 3);
                map.fillRect(65, 0, 3, 2);

                map.fillRect(65, 5, 4, 5);

                map.fillRect(79, 4, 2, 6);
                map.fillRect(81, 3, 4, 3);
                map.fillRect(85, 3, 12, 1);

                map.fillRect(97, 3, 4, 3);
                map.fillRect(101, 4, 11, 1);
                map.fillRect(112, 3, 8, 7);

                // This case has two spawnSprite(33, ...) calls, with last arguments 1 and 0, and
                // one spawnSprite(34, ...) with 0. Most other cases have a single 33 call.
                myCanvas.spawnSprite(33, 33, 4, 1, 1);
                myCanvas.spawnSprite(33, 40, 4, 1, 0);
                myCanvas.spawnSprite(34, 39, 6, 1, 0);

                myCanvas.spawnSprite(25, 31, 6, 0, 9);

                myCanvas.spawnSprite(18, 17, 2, 6, 0);

                // Six spawnSprite(8, ...) calls, all with last argument 0. Three are at x 9, 23
                // and 62, and three share y 2 at x 86, 97 and 114.
                myCanvas.spawnSprite(8, 9, 4, 3, 0);
                myCanvas.spawnSprite(8, 23, 3, 3, 0);
                myCanvas.spawnSprite(8, 62, 5, 3, 0);

                myCanvas.spawnSprite(8, 86, 2, 3, 0);
                myCanvas.spawnSprite(8, 97, 2, 3, 0);
                myCanvas.spawnSprite(8, 114, 2, 3, 0);

                // Four 2-cell runs: (14..15, 5), (51..52, 6), (66..67, 4) and (90..91, 2).
                drawRun(14, 5, 2);
                drawRun(51, 6, 2);
                drawRun(66, 4, 2);
                drawRun(90, 2, 2);

                // Two spawnSprite(23, ...) calls at (71, 5) and (75, 4) and one spawnSprite(24,
                // ...) at (65, 5).
                myCanvas.spawnSprite(23, 71, 5, 6, 0);
                myCanvas.spawnSprite(23, 75, 4, 6, 0);
                myCanvas.spawnSprite(24, 65, 5, 6, 0);

                myCanvas.spawnSprite(21, 2, 4, 1, 1);
                myCanvas.spawnSprite(21, 56, 6, 1, 2);
                myCanvas.spawnSprite(21, 118, 2, 1, 3);

                myCanvas.spawnSprite(35, 52, 0, 2, 0);
                myCanvas.spawnSprite(35, 74, 5, 2, 0);
                myCanvas.spawnSprite(35, 102, 0, 2, 0);
                myCanvas.spawnSprite(2, 105, 3, 1, 0);

                // cursorX becomes 40. It is written after every spawn in the case and before
                // setOffset.
                map.cursorX = 40;

                // setOffset(36, 6) passes 36 as its first argument; most cases pass 1.
                map.setOffset(36, 6);
                break;

            // Level 6 runs fills, a 23/24 group, a spawnSprite(27, ...) group, spawnSprite(8, ...)
            // calls and five drawRun calls (one vertical), then the 21, 35 and 2 spawns. cursorX
            // stays 30.
            case 6:
                map.fillRect(0, 8, 10, 2);
                map.fillRect(10, 7, 4, 3);
                map.fillRect(14, 6, 8, 4);

                // Three calls with third argument 1 at x 3, 5 and 7, all from y 0, with fourth
                // arguments 3, 5 and 2.
                map.fillRect(3, 0, 1, 3);
                map.fillRect(5, 0, 1, 5);
                map.fillRect(7, 0, 1, 2);

                map.fillRect(22, 7, 5, 3);

                // Two calls from x 27 with third argument 13, at y 9 and y 7, each with fourth
                // argument 1.
                map.fillRect(27, 9, 13, 1);
                map.fillRect(27, 7, 13, 1);
                map.fillRect(27, 6, 3, 2);

                // Six calls at x 29, 31, 33, 35, 37 and 39, two apart, each of the form (x, 5, 1,
                // 5).
                map.fillRect(29, 5, 1, 5);
                map.fillRect(31, 5, 1, 5);
                map.fillRect(33, 5, 1, 5);
                map.fillRect(35, 5, 1, 5);
                map.fillRect(37, 5, 1, 5);
                map.fillRect(39, 5, 1, 5);

                // fillRect(28, 5, 12, 1) runs after the six calls above. The two calls that follow
                // it start at x 39 and 43.
                map.fillRect(28, 5, 12, 1);

                map.fillRect(39, 6, 4, 4);

                map.fillRect(43, 7, 9, 3);
                map.fillRect(51, 0, 5, 3);

                map.fillRect(52, 3, 3, 2);
                map.fillRect(52, 8, 6, 2);

                map.fillRect(58, 7, 5, 3);
                map.fillRect(60, 6, 1, 1);

                // From x 77 the first arguments rise with each call, while the second arguments
                // run 7, 6, 5, 4, 3, 2, 3, 2, 3, 4. They descend until x 95 and then climb again
                // toward x 116.
                map.fillRect(77, 7, 6, 3);
                map.fillRect(83, 6, 3, 4);
                map.fillRect(86, 5, 3, 5);
                map.fillRect(89, 4, 3, 6);
                map.fillRect(92, 3, 3, 7);
                map.fillRect(95, 2, 5, 6);
                map.fillRect(100, 3, 6, 7);
                map.fillRect(106, 2, 5, 8);
                map.fillRect(111, 3, 5, 7);
                map.fillRect(116, 4, 4, 6);

                // Three spawnSprite(23, ...) calls at x 65, 67 and 70, with y 6, 4 and 2, and one
                // spawnSprite(24, ...) at (60, 6).
                myCanvas.spawnSprite(23, 65, 6, 6, 0);
                myCanvas.spawnSprite(23, 67, 4, 6, 0);
                myCanvas.spawnSprite(23, 70, 2, 6, 0);
                myCanvas.spawnSprite(24, 60, 6, 6, 0);

                // Three spawnSprite(27, ...) calls at (51,3), (54,5) and (55,3).
                myCanvas.spawnSprite(27, 51, 3, 6, 0);
                myCanvas.spawnSprite(27, 54, 5, 6, 0);
                myCanvas.spawnSprite(27, 55, 3, 6, 0);

                // The two spawnSprite(8, ...) calls here use last argument 1. In the groups below,
                // x 37, 46, 48, 81 and 91 use 0 and (104, 2) uses 1.
                myCanvas.spawnSprite(8, 12, 6, 3, 1);
                myCanvas.spawnSprite(8, 25, 6, 3, 1);

                myCanvas.spawnSprite(8, 37, 4, 3, 0);
                myCanvas.spawnSprite(8, 46, 6, 3, 0);
                myCanvas.spawnSprite(8, 48, 6, 3, 0);

                myCanvas.spawnSprite(8, 81, 6, 3, 0);
                myCanvas.spawnSprite(8, 91, 3, 3, 0);
                myCanvas.spawnSprite(8, 104, 2, 3, 1);

                drawRun(6, 7, 2);
                drawRun(19, 5, 2);
                drawRun(78, 6, 2);
                // drawRun(87, 4, -2) is vertical and spawns at (87,4) and (87,5). It is the only
                // negative length in this case.
                drawRun(87, 4, -2);
                // drawRun(107, 1, 3) covers (107,1), (108,1) and (109,1).
                drawRun(107, 1, 3);

                myCanvas.spawnSprite(21, 14, 5, 1, 1);
                myCanvas.spawnSprite(21, 33, 4, 1, 2);
                // The third spawnSprite(21, ...) call takes last argument 13, sitting at (99, 1).
                myCanvas.spawnSprite(21, 99, 1, 1, 13);

                myCanvas.spawnSprite(35, 2, 4, 2, 0);
                myCanvas.spawnSprite(35, 72, 0, 2, 0);
                myCanvas.spawnSprite(2, 117, 3, 1, 0);

                // setOffset(2, 7) passes 2 as its first argument, one more than levels 1, 3 and 4.
                map.setOffset(2, 7);
                break;

            // Level 7 keeps cursorX at 30. spawnSprite(0, 24, 8, 1, 1) further down is the first
            // type 0 entity.
            case 7:
                // The first four calls after fillRect(0, 8, 24, 2) form pairs at x 8/9 and x
                // 16/17. In each pair the second call starts one column further right and at y 4,
                // below the y 0 start of the first.
                map.fillRect(0, 8, 24, 2);

                map.fillRect(8, 0, 4, 4);
                map.fillRect(9, 4, 2, 2);
                map.fillRect(16, 0, 4, 4);
                map.fillRect(17, 4, 2, 2);
                map.fillRect(24, 0, 7, 2);
                map.fillRect(25, 0, 1, 5);
                map.fillRect(29, 0, 1, 4);

                map.fillRect(33, 8, 6, 2);
                map.fillRect(39, 7, 3, 3);
                map.fillRect(42, 6, 3, 4);

                map.fillRect(54, 4, 3, 6);
                map.fillRect(57, 5, 8, 2);
                map.fillRect(65, 4, 3, 6);

                map.fillRect(68, 6, 6, 4);
                map.fillRect(70, 0, 2, 2);
                map.fillRect(72, 0, 4, 4);

                map.fillRect(74, 7, 6, 3);
                map.fillRect(80, 8, 5, 2);
                map.fillRect(85, 7, 3, 3);

                // Seven calls from x 85 to 99. Five at y 0 step by 3 in x with fourth arguments 2,
                // 1, 2, 1, 2, and two at y 7 sit at x 91 and 97.
                map.fillRect(85, 0, 3, 2);
                map.fillRect(88, 0, 3, 1);
                map.fillRect(91, 0, 3, 2);
                map.fillRect(91, 7, 3, 3);
                map.fillRect(94, 0, 3, 1);
                map.fillRect(97, 0, 3, 2);
                map.fillRect(97, 7, 3, 3);

                map.fillRect(103, 7, 3, 3);
                map.fillRect(106, 6, 4, 4);
                map.fillRect(110, 5, 10, 5);

                // Two spawnSprite(23, ...) calls at (46,6) and (50,5) and one spawnSprite(24, ...)
                // at (42,6).
                myCanvas.spawnSprite(23, 46, 6, 6, 0);
                myCanvas.spawnSprite(23, 50, 5, 6, 0);
                myCanvas.spawnSprite(24, 42, 6, 6, 0);

                // The runs cover (34..35, 7), (58..60, 4), (78..79, 6) and (107..108, 5), nine
                // sprites in all.
                drawRun(34, 7, 2);
                drawRun(58, 4, 3);
                drawRun(78, 6, 2);
                drawRun(107, 5, 2);

                // Six spawnSprite(8, ...) calls. The first two, at x 7 and 21, use last argument
                // 0; the last four, at x 37, 44, 62 and 112, use 1.
                myCanvas.spawnSprite(8, 7, 7, 3, 0);
                myCanvas.spawnSprite(8, 21, 7, 3, 0);
                myCanvas.spawnSprite(8, 37, 7, 3, 1);
                myCanvas.spawnSprite(8, 44, 5, 3, 1);
                myCanvas.spawnSprite(8, 62, 4, 3, 1);
                myCanvas.spawnSprite(8, 112, 4, 3, 1);

                // spawnSprite(40, ...) appears here for the first time in switch order, in two
                // pairs whose last arguments run 0 then 1.
                myCanvas.spawnSprite(40, 11, 4, 6, 0);
                myCanvas.spawnSprite(40, 16, 4, 6, 1);

                myCanvas.spawnSprite(40, 71, 5, 6, 0);
                myCanvas.spawnSprite(40, 76, 6, 6, 1);

                // Three spawnSprite(27, ...) calls at (86,2), (90,1) and (98,2).
                myCanvas.spawnSprite(27, 86, 2, 6, 0);
                myCanvas.spawnSprite(27, 90, 1, 6, 0);
                myCanvas.spawnSprite(27, 98, 2, 6, 0);

                myCanvas.spawnSprite(0, 24, 8, 1, 1);

                // spawnSprite(21, ...) calls at x 14, 55 and 92 with last arguments 1, 2 and 3.
                myCanvas.spawnSprite(21, 14, 7, 1, 1);
                myCanvas.spawnSprite(21, 55, 3, 1, 2);
                myCanvas.spawnSprite(21, 92, 6, 1, 3);
                myCanvas.spawnSprite(35, 28, 0, 2, 0);
                myCanvas.spawnSprite(35, 82, 2, 2, 0);
                myCanvas.spawnSprite(2, 117, 4, 1, 0);
                // This setOffset(1, 7) call is the same one level 1 makes.
                map.setOffset(1, 7);
                break;

            case 8:
                // Level 8 opens with fillRect(0, 0, 1, 10), whose fourth argument of 10 matches
                // level 1's fillRect(61, 0, 40, 10). The case sets cursorX to 45 and ends with
                // setOffset(12, 2).
                map.fillRect(0, 0, 1, 10);
                map.fillRect(1, 0, 4, 2);
                map.fillRect(1, 2, 1, 1);
                map.fillRect(1, 7, 4, 3);
                // Four calls whose first arguments chain by the third (5+2=7, 7+2=9, 9+2=11) while
                // the second argument falls 6, 5, 4, 3.
                map.fillRect(5, 6, 2, 4);
                map.fillRect(7, 5, 2, 5);
                map.fillRect(9, 4, 2, 6);
                map.fillRect(11, 3, 4, 7);
                map.fillRect(15, 4, 10, 2);
                map.fillRect(25, 3, 4, 7);
                map.fillRect(29, 8, 21, 2);
                map.fillRect(32, 3, 3, 2);
                map.fillRect(38, 3, 3, 2);

                map.fillRect(41, 2, 13, 2);
                map.fillRect(45, 0, 3, 4);
                map.fillRect(56, 8, 3, 2);
                map.fillRect(59, 7, 2, 3);
                map.fillRect(61, 6, 7, 4);

                map.fillRect(56, 3, 3, 2);
                map.fillRect(61, 2, 2, 1);
                map.fillRect(66, 2, 2, 1);

                map.fillRect(74, 6, 3, 4);
                map.fillRect(75, 5, 1, 1);
                // fillRect(80, 7, 40, 3) has third argument 40. The two calls after it at y 6
                // start at x 97 and 108, and 108 + 12 = 120.
                map.fillRect(80, 7, 40, 3);

                map.fillRect(97, 6, 5, 1);
                map.fillRect(108, 6, 12, 1);

                // Five calls from x 82 to 99 along y 0. The last, fillRect(99, 0, 21, 3), reaches
                // 99 + 21 = 120.
                map.fillRect(82, 0, 3, 2);
                map.fillRect(85, 0, 7, 4);
                map.fillRect(92, 0, 2, 2);
                map.fillRect(97, 0, 2, 2);
                map.fillRect(99, 0, 21, 3);

                // Eight horizontal runs. drawRun(17, 3, 3) gives (17,3), (18,3) and (19,3), and
                // the other seven add two sprites each, seventeen in total. The calls are not in x
                // order (38 comes before 30), which does not matter because each run is
                // independent.
                drawRun(17, 3, 3);
                drawRun(38, 2, 2);
                drawRun(30, 7, 2);
                drawRun(57, 7, 2);
                drawRun(83, 6, 2);
                drawRun(93, 6, 2);
                drawRun(98, 5, 2);
                drawRun(112, 5, 2);

                // Two spawnSprite(23, ...) calls share x 30 at y 4 and y 6, and two more sit at
                // (69,5) and (71,3).
                myCanvas.spawnSprite(23, 30, 4, 6, 0);
                myCanvas.spawnSprite(23, 30, 6, 6, 0);

                myCanvas.spawnSprite(23, 69, 5, 6, 0);
                myCanvas.spawnSprite(23, 71, 3, 6, 0);

                // Two spawnSprite(24, ...) calls, at (28,7) and (75,5).
                myCanvas.spawnSprite(24, 28, 7, 6, 0);
                myCanvas.spawnSprite(24, 75, 5, 6, 0);

                // The 33/34 pair: spawnSprite(33, ...) at (46,4) with last argument 1 and
                // spawnSprite(34, ...) at (43,1) with 0.
                myCanvas.spawnSprite(33, 46, 4, 1, 1);
                myCanvas.spawnSprite(34, 43, 1, 1, 0);

                // A single spawnSprite(0, ...) at (52, 8) with last argument 1.
                myCanvas.spawnSprite(0, 52, 8, 1, 1);

                // Five spawnSprite(40, ...) calls, all with last argument 0: (4,2), (7,4), and
                // three on y 4 at x 85, 88 and 91, three apart.
                myCanvas.spawnSprite(40, 4, 2, 6, 0);
                myCanvas.spawnSprite(40, 7, 4, 6, 0);
                myCanvas.spawnSprite(40, 85, 4, 6, 0);
                myCanvas.spawnSprite(40, 88, 4, 6, 0);
                myCanvas.spawnSprite(40, 91, 4, 6, 0);

                // Seven spawnSprite(8, ...) calls. x 22, 36, 48 and 105 use last argument 1; x 34,
                // 62 and 65 use 0.
                myCanvas.spawnSprite(8, 22, 3, 3, 1);
                myCanvas.spawnSprite(8, 34, 2, 3, 0);
                myCanvas.spawnSprite(8, 36, 7, 3, 1);

                myCanvas.spawnSprite(8, 48, 7, 3, 1);
                myCanvas.spawnSprite(8, 62, 5, 3, 0);
                myCanvas.spawnSprite(8, 65, 5, 3, 0);
                myCanvas.spawnSprite(8, 105, 6, 3, 1);

                // Three spawnSprite(27, ...) calls, all on y 3, at x 100, 109 and 111.
                myCanvas.spawnSprite(27, 100, 3, 6, 0);
                myCanvas.spawnSprite(27, 109, 3, 6, 0);
                myCanvas.spawnSprite(27, 111, 3, 6, 0);

                myCanvas.spawnSprite(21, 2, 6, 1, 1);
                myCanvas.spawnSprite(21, 49, 1, 1, 2);
                myCanvas.spawnSprite(21, 92, 6, 1, 3);
                myCanvas.spawnSprite(2, 117, 5, 1, 0);

                // cursorX becomes 45. It is written after the spawnSprite(2, ...) call and before
                // setOffset.
                map.cursorX = 45;

                map.setOffset(12, 2);
                break;

            case 9:
                // Level 9 is the only case that calls clearColumn, three times. It sets cursorX to
                // 45 before its spawnSprite(2, ...) call and ends with setOffset(1, 5).
                map.fillRect(0, 0, 6, 3);
                map.fillRect(0, 6, 14, 4);
                map.fillRect(6, 5, 5, 1);

                // Both calls start at x 11 with third argument 3, one at y 0 and one at y 6, like
                // the x 0 pair above.
                map.fillRect(11, 0, 3, 3);
                map.fillRect(11, 6, 3, 4);

                map.fillRect(14, 7, 3, 3);
                map.fillRect(17, 8, 7, 2);
                map.fillRect(19, 0, 3, 4);
                map.fillRect(20, 4, 1, 1);

                map.fillRect(27, 0, 7, 3);
                map.fillRect(29, 3, 3, 1);
                map.fillRect(34, 0, 4, 1);
                // Along y 7 and 8 these three calls chain by first plus third argument (27+2=29,
                // 29+3=32), with second arguments 8, 7, 8.
                map.fillRect(27, 8, 2, 2);
                map.fillRect(29, 7, 3, 3);
                map.fillRect(32, 8, 2, 2);

                map.fillRect(34, 9, 4, 1);
                map.fillRect(39, 5, 2, 1);

                map.fillRect(55, 6, 5, 4);
                map.fillRect(60, 5, 3, 5);

                map.fillRect(63, 4, 12, 6);
                // These calls must stay after fillRect(63, 4, 12, 6). Calls run in order, so
                // moving them above would let that fill act after them. Columns 66, 69 and 72 are
                // three apart and match the x values of the spawnSprite(40, ...) calls further
                // down.
                map.clearColumn(66);
                map.clearColumn(69);
                map.clearColumn(72);

                map.fillRect(75, 5, 2, 5);

                // fillRect(77, 8, 43, 2) reaches 77 + 43 = 120, as fillRect(102, 7, 18, 1) does
                // below. Many cases end their last fills at this same sum.
                map.fillRect(77, 8, 43, 2);

                map.fillRect(79, 3, 2, 2);
                map.fillRect(83, 2, 6, 4);
                map.fillRect(92, 2, 6, 4);
                map.fillRect(101, 2, 3, 2);

                map.fillRect(102, 7, 18, 1);
                map.fillRect(111, 6, 5, 1);

                // Four spawnSprite(23, ...) calls between x 37 and 51, and two spawnSprite(24,
                // ...) at x 29 and 39.
                myCanvas.spawnSprite(23, 37, 6, 6, 0);
                myCanvas.spawnSprite(23, 42, 3, 6, 0);
                myCanvas.spawnSprite(23, 47, 5, 6, 0);
                myCanvas.spawnSprite(23, 51, 5, 6, 0);

                myCanvas.spawnSprite(24, 29, 7, 6, 0);
                myCanvas.spawnSprite(24, 39, 5, 6, 0);

                // Four spawnSprite(40, ...) calls. Only (69, 4) uses last argument 1, and the
                // three at y 4 share x with the cleared columns 66, 69 and 72.
                myCanvas.spawnSprite(40, 20, 5, 6, 0);
                myCanvas.spawnSprite(40, 66, 4, 6, 0);
                myCanvas.spawnSprite(40, 69, 4, 6, 1);
                myCanvas.spawnSprite(40, 72, 4, 6, 0);

                myCanvas.spawnSprite(27, 30, 4, 6, 0);
                myCanvas.spawnSprite(27, 32, 3, 6, 0);

                // Ten spawnSprite(8, ...) calls across two groups. x 16, 62, 87 and 94 use last
                // argument 1, and the rest use 0.
                myCanvas.spawnSprite(8, 12, 5, 3, 0);
                myCanvas.spawnSprite(8, 16, 6, 3, 1);
                myCanvas.spawnSprite(8, 22, 7, 3, 0);

                myCanvas.spawnSprite(8, 62, 4, 3, 1);
                myCanvas.spawnSprite(8, 82, 7, 3, 0);
                myCanvas.spawnSprite(8, 87, 1, 3, 1);
                myCanvas.spawnSprite(8, 94, 1, 3, 1);
                myCanvas.spawnSprite(8, 99, 7, 3, 0);
                myCanvas.spawnSprite(8, 109, 6, 3, 0);
                myCanvas.spawnSprite(8, 114, 5, 3, 0);

                // Six runs: (7..8, 4), (35..37, 8), (64..65, 3), (78..79, 7), (90..91, 7) and
                // (105..106, 6).
                drawRun(7, 4, 2);
                drawRun(35, 8, 3);
                drawRun(64, 3, 2);
                drawRun(78, 7, 2);
                drawRun(90, 7, 2);
                drawRun(105, 6, 2);

                // The first spawnSprite(21, ...) call takes last argument 11 where most earlier
                // cases use 1.
                myCanvas.spawnSprite(21, 29, 6, 1, 11);
                myCanvas.spawnSprite(21, 58, 5, 1, 2);
                myCanvas.spawnSprite(21, 102, 1, 1, 3);

                // cursorX 45, the same value level 8 sets.
                map.cursorX = 45;

                myCanvas.spawnSprite(2, 117, 6, 1, 0);
                map.setOffset(1, 5);
                break;

            case 10:
                // Level 10 opens with six calls at y 0 whose first arguments chain by the third
                // (0+4=4, 4+4=8, 8+5=13, 13+6=19, 19+3=22), with fourth arguments 6, 4, 5, 3, 4,
                // 2. cursorX stays 30.
                map.fillRect(0, 0, 4, 6);
                map.fillRect(4, 0, 4, 4);
                map.fillRect(8, 0, 5, 5);
                map.fillRect(13, 0, 6, 3);
                map.fillRect(19, 0, 3, 4);
                map.fillRect(22, 0, 6, 2);

                // fillRect(0, 8, 55, 2) is paired later with fillRect(85, 8, 35, 2), which reaches
                // 85 + 35 = 120.
                map.fillRect(0, 8, 55, 2);
                map.fillRect(16, 7, 3, 1);
                map.fillRect(28, 7, 3, 1);
                map.fillRect(31, 6, 7, 2);
                map.fillRect(38, 7, 3, 1);

                map.fillRect(51, 0, 4, 2);
                map.fillRect(51, 6, 4, 4);
                // Three calls step down in second argument (5, 4, 3) across x 55 to 69, then (70,
                // 2, 7, 2) continues from 70.
                map.fillRect(55, 5, 8, 3);
                map.fillRect(63, 4, 6, 6);
                map.fillRect(67, 3, 3, 3);
                map.fillRect(70, 2, 7, 2);

                map.fillRect(69, 9, 5, 1);
                map.fillRect(74, 8, 3, 2);
                map.fillRect(77, 7, 2, 3);

                map.fillRect(79, 0, 3, 2);
                map.fillRect(79, 6, 3, 4);
                map.fillRect(82, 0, 4, 1);
                map.fillRect(82, 7, 3, 3);
                map.fillRect(86, 0, 4, 3);

                map.fillRect(85, 8, 35, 2);

                map.fillRect(90, 0, 4, 5);
                map.fillRect(94, 0, 2, 1);

                // The 33/34 pair here is spawnSprite(33, ...) at (80, 2) and spawnSprite(34, ...)
                // at (70, 8).
                myCanvas.spawnSprite(33, 80, 2, 1, 1);
                myCanvas.spawnSprite(34, 70, 8, 1, 0);

                // Six spawnSprite(27, ...) calls in three pairs, near x 4-9, 71-74 and 84-87.
                myCanvas.spawnSprite(27, 4, 4, 6, 0);
                myCanvas.spawnSprite(27, 9, 5, 6, 0);

                myCanvas.spawnSprite(27, 71, 4, 6, 0);
                myCanvas.spawnSprite(27, 74, 4, 6, 0);

                myCanvas.spawnSprite(27, 84, 1, 6, 0);
                myCanvas.spawnSprite(27, 87, 3, 6, 0);

                // spawnSprite(42, ...) appears here for the first time in switch order, five
                // times. Four sit on y 7 at x 13, 25, 89 and 92, and one at (17, 6).
                myCanvas.spawnSprite(42, 13, 7, 6, 0);
                myCanvas.spawnSprite(42, 17, 6, 6, 0);
                myCanvas.spawnSprite(42, 25, 7, 6, 0);
                myCanvas.spawnSprite(42, 89, 7, 6, 0);
                myCanvas.spawnSprite(42, 92, 7, 6, 0);

                myCanvas.spawnSprite(8, 35, 5, 3, 1);
                myCanvas.spawnSprite(8, 48, 7, 3, 1);
                myCanvas.spawnSprite(8, 60, 4, 3, 0);

                myCanvas.spawnSprite(40, 21, 4, 6, 0);
                myCanvas.spawnSprite(40, 30, 6, 6, 0);
                myCanvas.spawnSprite(40, 41, 7, 6, 0);

                // Seven 2-cell runs. (73..74, 1) and (74..75, 7) both include x 74, on different
                // rows.
                drawRun(20, 7, 2);
                drawRun(44, 7, 2);
                drawRun(56, 4, 2);
                drawRun(73, 1, 2);
                drawRun(74, 7, 2);
                drawRun(83, 6, 2);
                drawRun(95, 7, 2);

                // A single spawnSprite(41, ...) at (104, 0) with fourth argument 5. No other case
                // passes 41.
                myCanvas.spawnSprite(41, 104, 0, 5, 0);

                myCanvas.spawnSprite(21, 18, 6, 1, 1);
                myCanvas.spawnSprite(21, 34, 5, 1, 2);
                myCanvas.spawnSprite(21, 52, 5, 1, 3);
                myCanvas.spawnSprite(2, 117, 7, 1, 0);
                // setOffset(1, 7), the same call as levels 1 and 7.
                map.setOffset(1, 7);
                break;

            // Level 11 mixes four vertical drawRun calls with horizontal ones and places one
            // spawnSprite(26, ...) at negative coordinates. cursorX stays 30 and setOffset(1, 4)
            // ends the case.
            case 11:

                // Third argument 120 here; no other fillRect call in the switch passes a third
                // argument that large.
                map.fillRect(0, 8, 120, 2);

                map.fillRect(0, 5, 20, 3);
                map.fillRect(20, 6, 8, 2);
                map.fillRect(28, 7, 7, 1);

                // Three (x, 7, 3, 1) calls at x 55, 69 and 86. Each has a (x-1, 0, 5, 4) partner a
                // few lines below, at 54, 68 and 85.
                map.fillRect(55, 7, 3, 1);
                map.fillRect(69, 7, 3, 1);
                map.fillRect(86, 7, 3, 1);

                map.fillRect(100, 7, 2, 1);
                map.fillRect(102, 6, 4, 2);
                // fillRect(106, 5, 14, 3) reaches 106 + 14 = 120 and follows two calls that step
                // up from y 7 to 6.
                map.fillRect(106, 5, 14, 3);

                map.fillRect(54, 0, 5, 4);
                map.fillRect(68, 0, 5, 4);
                map.fillRect(85, 0, 5, 4);

                // Nine spawnSprite(8, ...) calls, all with fourth argument 3 and last argument 0.
                myCanvas.spawnSprite(8, 25, 5, 3, 0);
                myCanvas.spawnSprite(8, 32, 6, 3, 0);
                myCanvas.spawnSprite(8, 39, 7, 3, 0);

                myCanvas.spawnSprite(8, 61, 7, 3, 0);
                myCanvas.spawnSprite(8, 65, 7, 3, 0);

                myCanvas.spawnSprite(8, 76, 7, 3, 0);
                myCanvas.spawnSprite(8, 82, 7, 3, 0);

                myCanvas.spawnSprite(8, 95, 7, 3, 0);
                myCanvas.spawnSprite(8, 109, 4, 3, 0);

                // drawRun(22, 4, 2) and drawRun(22, 5, 2) together spawn a 2 by 2 block: (22,4),
                // (23,4), (22,5) and (23,5).
                drawRun(11, 4, 3);
                drawRun(22, 4, 2);
                drawRun(22, 5, 2);

                // Negative lengths make these four runs vertical. drawRun(37, 5, -3) gives (37,5),
                // (37,6) and (37,7); the others start at (51,7), (73,5) and (91,7), three cells
                // each with increasing y.
                drawRun(37, 5,  -3);
                drawRun(51, 7, -3);

                drawRun(73, 5, -3);
                drawRun(91, 7, -3);

                // Two 3-cell horizontal runs: (102..104, 5) and (115..117, 4).
                drawRun(102, 5, 3);
                drawRun(115, 4, 3);

                // Three spawnSprite(21, ...) calls share y 6 at x 56, 70 and 87, each one column
                // right of a (x-1, 7, 3, 1) fill above.
                myCanvas.spawnSprite(21, 56, 6, 1, 1);
                myCanvas.spawnSprite(21, 70, 6, 1, 2);
                myCanvas.spawnSprite(21, 87, 6, 1, 3);

                // Placed at (-320, 32) with fourth argument 5. Both numbers lie far outside the
                // small non-negative values every other call in this case passes.
                myCanvas.spawnSprite(26, -320, 32, 5, 0);

                // Four spawnSprite(35, ...) calls at (11,0), (56,3), (70,5) and (106,0).
                myCanvas.spawnSprite(35, 11, 0, 2, 0);
                myCanvas.spawnSprite(35, 56, 3, 2, 0);
                myCanvas.spawnSprite(35, 70, 5, 2, 0);
                myCanvas.spawnSprite(35, 106, 0, 2, 0);

                myCanvas.spawnSprite(2, 118, 4, 1, 0);
                // setOffset(1, 4) ends level 11.
                map.setOffset(1, 4);
                break;

            // Level 12 layers thin calls with fourth argument 1 over longer bases. It ends with
            // setOffset(0, 7) and is the first case in switch order to pass 0 as setOffset's first
            // argument.
            case 12:
                map.fillRect(0, 8, 60, 2);

                // Two calls above fillRect(0, 8, 60, 2), with the second argument rising from 7 to
                // 6 as the third shrinks from 9 to 5.
                map.fillRect(10, 7, 9, 1);
                map.fillRect(12, 6, 5, 1);

                map.fillRect(22, 7, 4, 1);

                map.fillRect(31, 6, 10, 2);
                map.fillRect(29, 7, 2, 1);

                // fillRect(41, 7, 20, 3) is followed by a stair of one-high calls: (50,6,10,1),
                // (52,5,8,1) and (54,4,6,1). Each of these keeps first plus third at 60, before
                // (56,3,17,1) stretches on to 73.
                map.fillRect(41, 7, 20, 3);
                map.fillRect(50, 6, 10, 1);
                map.fillRect(52, 5, 8, 1);
                map.fillRect(54, 4, 6, 1);
                map.fillRect(56, 3, 17, 1);

                // Three calls whose second argument steps 4, 5, 6 while x starts at 70, 72 and 75.
                map.fillRect(70, 4, 6, 2);
                map.fillRect(72, 5, 7, 2);
                map.fillRect(75, 6, 7, 3);

                map.fillRect(82, 7, 17, 3);
                map.fillRect(87, 6, 7, 1);
                map.fillRect(89, 5, 3, 1);

                map.fillRect(99, 7, 7, 1);
                map.fillRect(106, 7, 14, 3);
                map.fillRect(100, 6, 1, 1);

                // Three calls near the top from x 14: (14,0,16,1), (15,1,4,2) and (19,1,12,1).
                map.fillRect(14, 0, 16, 1);
                map.fillRect(15, 1, 4, 2);
                map.fillRect(19, 1, 12, 1);

                map.fillRect(28, 2, 3, 2);

                // Eleven spawnSprite(8, ...) calls in three groups. Last argument 1 appears at x
                // 61, 98 and 112, and 0 elsewhere.
                myCanvas.spawnSprite(8, 15, 5, 3, 0);
                myCanvas.spawnSprite(8, 33, 5, 3, 0);
                myCanvas.spawnSprite(8, 40, 5, 3, 0);

                myCanvas.spawnSprite(8, 61, 2, 3, 1);
                myCanvas.spawnSprite(8, 66, 2, 3, 0);
                myCanvas.spawnSprite(8, 68, 2, 3, 0);

                myCanvas.spawnSprite(8, 85, 6, 3, 0);
                myCanvas.spawnSprite(8, 91, 4, 3, 0);
                myCanvas.spawnSprite(8, 98, 6, 3, 1);
                myCanvas.spawnSprite(8, 108, 6, 3, 0);
                myCanvas.spawnSprite(8, 112, 6, 3, 1);

                // drawRun(3, 7, 3) is horizontal and gives (3..5, 7). drawRun(10, 4, -3) is
                // vertical and gives (10,4), (10,5) and (10,6).
                drawRun(3, 7, 3);
                drawRun(10, 4, -3);

                // Paired runs at the same x on consecutive rows build 2 by 2 blocks: (18..19,
                // 5..6) here and (80..81, 4..5) further down.
                drawRun(18, 6, 2);
                drawRun(18, 5, 2);

                drawRun(34, 4, 2);

                drawRun(45, 6, 3);

                drawRun(80, 4, 2);
                drawRun(80, 5, 2);

                // Length 1 spawns exactly one sprite: drawRun(100, 5, 1) gives (100, 5) and
                // drawRun(105, 5, 1) gives (105, 5).
                drawRun(100, 5, 1);
                drawRun(105, 5, 1);

                // The spawnSprite(21, ...) calls are not in x order (23, 100, 64), and the call at
                // x 100 takes last argument 12.
                myCanvas.spawnSprite(21, 23, 6, 1, 1);
                myCanvas.spawnSprite(21, 100, 5, 1, 12);
                myCanvas.spawnSprite(21, 64, 2, 1, 3);

                // Four spawnSprite(35, ...) calls at (4,0), (36,2), (67,0) and (102,5).
                myCanvas.spawnSprite(35, 4, 0, 2, 0);
                myCanvas.spawnSprite(35, 36, 2, 2, 0);
                myCanvas.spawnSprite(35, 67, 0, 2, 0);

                myCanvas.spawnSprite(35, 102, 5, 2, 0);

                myCanvas.spawnSprite(2, 118, 6, 1, 0);
                // setOffset(0, 7) ends level 12.
                map.setOffset(0, 7);
                break;

            // Level 13 is the only case that calls fillRectWithTile, three times, each with 1, 1,
            // 1 as its last three arguments. cursorX stays 30 and setOffset(22, 6) ends the case.
            case 13:
                // Three stacked calls at x 0: the third argument goes 2, 4, 6 as the second goes
                // 4, 5, 6.
                map.fillRect(0, 4, 2, 1);
                map.fillRect(0, 5, 4, 1);
                map.fillRect(0, 6, 6, 4);

                map.fillRect(13, 6, 6, 2);
                map.fillRect(19, 7, 10, 3);
                // fillRectWithTile takes a fifth argument beyond fillRect's four. This one runs
                // after fillRect(13, 6, 6, 2).
                map.fillRectWithTile(15, 5, 1, 1, 1);
                map.fillRect(29, 8, 14, 2);
                map.fillRect(36, 7, 4, 1);
                map.fillRect(43, 9, 6, 1);

                map.fillRect(49, 6, 6, 4);

                map.fillRect(43, 2, 4, 1);
                map.fillRect(46, 0, 5, 1);

                map.fillRect(55, 5, 4, 3);
                map.fillRect(59, 5, 8, 1);
                // Two more fillRectWithTile calls at (58, 4) and (67, 4), both ending 1, 1, 1.
                map.fillRectWithTile(58, 4, 1, 1, 1);
                map.fillRectWithTile(67, 4, 1, 1, 1);

                map.fillRect(67, 5, 3, 3);
                map.fillRect(69, 6, 3, 3);
                map.fillRect(70, 7, 4, 3);

                map.fillRect(74, 8, 46, 2);

                map.fillRect(88, 7, 2, 1);
                map.fillRect(102, 7, 5, 1);

                // Three one-high calls on y 4 at x 80, 86 and 90, followed by two that step up to
                // y 3 and 2 at x 92 and 95.
                map.fillRect(80, 4, 4, 1);
                map.fillRect(86, 4, 2, 1);
                map.fillRect(90, 4, 2, 1);

                map.fillRect(92, 3, 3, 2);
                map.fillRect(95, 2, 3, 3);

                // Three calls near the top right: (105,0,14,1), (107,1,12,1) and (111,2,9,3).
                // 105+14 and 107+12 both equal 119, and 111+9 equals 120.
                map.fillRect(105, 0, 14, 1);
                map.fillRect(107, 1, 12, 1);
                map.fillRect(111, 2, 9, 3);

                // The 23/24 spawns come in three groups, each with exactly one spawnSprite(24,
                // ...): 23 at x 7, 9 and 11 with 24 at 15; 23 at 39 and 41 with 24 at 36; and 23
                // at 77 with 24 at 67.
                myCanvas.spawnSprite(23, 7, 6, 6, 0);
                myCanvas.spawnSprite(23, 9, 6, 6, 0);
                myCanvas.spawnSprite(23, 11, 6, 6, 0);
                myCanvas.spawnSprite(24, 15, 5, 6, 0);

                myCanvas.spawnSprite(23, 39, 5, 6, 0);
                myCanvas.spawnSprite(23, 41, 3, 6, 0);
                myCanvas.spawnSprite(24, 36, 7, 6, 0);
                // A single spawnSprite(18, ...) at (47, 1).
                myCanvas.spawnSprite(18, 47, 1, 6, 0);

                myCanvas.spawnSprite(23, 77, 6, 6, 0);
                myCanvas.spawnSprite(24, 67, 4, 6, 0);

                // drawRun(3, 3, 2) and drawRun(3, 4, 2) fill the 2 by 2 block (3..4, 3..4).
                drawRun(3, 3, 2);
                drawRun(3, 4, 2);

                // The spawnSprite(21, ...) call at (58, 3) takes last argument 12, between 1 and 3
                // on its neighbours.
                myCanvas.spawnSprite(21, 1, 3, 1, 1);
                myCanvas.spawnSprite(21, 58, 3, 1, 12);
                myCanvas.spawnSprite(21, 96, 1, 1, 3);

                // Ten spawnSprite(8, ...) calls. Last argument 1 appears at x 53, 95 and 100.
                myCanvas.spawnSprite(8, 17, 5, 3, 0);
                myCanvas.spawnSprite(8, 34, 7, 3, 0);
                myCanvas.spawnSprite(8, 39, 6, 3, 0);

                myCanvas.spawnSprite(8, 53, 5, 3, 1);
                myCanvas.spawnSprite(8, 64, 4, 3, 0);
                myCanvas.spawnSprite(8, 83, 7, 3, 0);
                myCanvas.spawnSprite(8, 95, 7, 3, 1);
                myCanvas.spawnSprite(8, 100, 7, 3, 1);

                myCanvas.spawnSprite(8, 105, 6, 3, 0);
                myCanvas.spawnSprite(8, 112, 7, 3, 0);

                // Two spawnSprite(35, ...) calls, both on y 3, at x 32 and 71.
                myCanvas.spawnSprite(35, 32, 3, 2, 0);
                myCanvas.spawnSprite(35, 71, 3, 2, 0);

                myCanvas.spawnSprite(2, 118, 7, 1, 0);
                // setOffset(22, 6) ends level 13.
                map.setOffset(22, 6);
                break;

            case 14:
                // Level 14 keeps cursorX at 30 and uses many 2-cell and 3-cell runs, several in
                // pairs on adjacent rows. setOffset(1, 7) ends it.
                map.fillRect(0, 8, 18, 2);
                map.fillRect(16, 7, 2, 1);

                // The top calls chain by first plus third argument from x 0 (0+8=8, 8+1=9, 9+4=13,
                // 13+3=16, 16+4=20), with fourth arguments 5, 3, 5, 3, 2, 1.
                map.fillRect(0, 0, 8, 5);
                map.fillRect(8, 0, 1, 3);
                map.fillRect(9, 0, 4, 5);
                map.fillRect(13, 0, 3, 3);
                map.fillRect(16, 0, 4, 2);
                map.fillRect(20, 0, 2, 1);
                map.fillRect(20, 6, 2, 2);
                map.fillRect(24, 5, 2, 2);

                // Four calls whose first arguments chain (28+6=34, 34+2=36, 36+3=39) while the
                // second argument rises 5, 6, 7, 8.
                map.fillRect(28, 5, 6, 5);
                map.fillRect(34, 6, 2, 4);
                map.fillRect(36, 7, 3, 3);
                map.fillRect(39, 8, 21, 2);
                // fillRect(41, 0, 16, 2) is followed by smaller calls at y 2 and 3 between x 42
                // and 55, then (57, 0, 1, 1).
                map.fillRect(41, 0, 16, 2);
                map.fillRect(42, 2, 4, 1);
                map.fillRect(43, 3, 2, 2);
                map.fillRect(48, 2, 4, 1);
                map.fillRect(49, 3, 2, 1);
                map.fillRect(54, 2, 2, 2);
                map.fillRect(57, 0, 1, 1);

                map.fillRect(60, 7, 5, 3);
                map.fillRect(62, 6, 1, 1);

                map.fillRect(76, 4, 3, 6);
                map.fillRect(81, 8, 39, 2);
                map.fillRect(81, 4, 15, 1);
                map.fillRect(82, 5, 3, 1);

                // fillRect(93, 3, 27, 1) reaches 93 + 27 = 120.
                map.fillRect(93, 3, 27, 1);
                map.fillRect(95, 2, 7, 1);
                map.fillRect(102, 4, 3, 1);

                map.fillRect(111, 4, 5, 1);
                map.fillRect(113, 5, 2, 1);

                // Six spawnSprite(27, ...) calls from x 41 to 57 with third arguments 2, 3, 3, 3,
                // 2, 1.
                myCanvas.spawnSprite(27, 41, 2, 6, 0);
                myCanvas.spawnSprite(27, 45, 3, 6, 0);
                myCanvas.spawnSprite(27, 48, 3, 6, 0);
                myCanvas.spawnSprite(27, 51, 3, 6, 0);
                myCanvas.spawnSprite(27, 53, 2, 6, 0);
                myCanvas.spawnSprite(27, 57, 1, 6, 0);

                // Three spawnSprite(23, ...) calls at x 67, 70 and 73 with y 7, 6 and 5, and one
                // spawnSprite(24, ...) at (62, 6).
                myCanvas.spawnSprite(23, 67, 7, 6, 0);
                myCanvas.spawnSprite(23, 70, 6, 6, 0);
                myCanvas.spawnSprite(23, 73, 5, 6, 0);
                myCanvas.spawnSprite(24, 62, 6, 6, 0);

                // Eight spawnSprite(8, ...) calls. Only (85, 3) uses last argument 1.
                myCanvas.spawnSprite(8, 12, 7, 3, 0);
                myCanvas.spawnSprite(8, 32, 4, 3, 0);
                myCanvas.spawnSprite(8, 50, 7, 3, 0);
                myCanvas.spawnSprite(8, 85, 3, 3, 1);
                myCanvas.spawnSprite(8, 91, 7, 3, 0);
                myCanvas.spawnSprite(8, 98, 1, 3, 0);
                myCanvas.spawnSprite(8, 103, 7, 3, 0);
                myCanvas.spawnSprite(8, 111, 7, 3, 0);

                // spawnSprite(19, ...) appears here for the first time in switch order, once, at
                // (8, 3).
                myCanvas.spawnSprite(19, 8, 3, 6, 0);

                // Twelve horizontal runs: eight of length 3, three of length 2, and drawRun(62, 5,
                // 1), giving 31 sprites in all. drawRun(24, 3, 2) with drawRun(24, 4, 2) makes a 2
                // by 2 block at x 24-25.
                drawRun(3, 7, 3);
                drawRun(24, 3, 2);
                drawRun(24, 4, 2);
                drawRun(37, 6, 2);
                drawRun(52, 7, 3);
                drawRun(62, 5, 1);

                drawRun(88, 3, 3);
                drawRun(105, 2, 3);
                drawRun(116, 2, 3);

                // drawRun(95, 6, 3) and drawRun(95, 7, 3) stack into a 3 by 2 block covering x 95
                // to 97 on rows 6 and 7.
                drawRun(95, 6, 3);
                drawRun(95, 7, 3);
                drawRun(106, 7, 3);

                // spawnSprite(21, ...) calls at x 21, 43 and 110 with last arguments 1, 2 and 3.
                myCanvas.spawnSprite(21, 21, 5, 1, 1);
                myCanvas.spawnSprite(21, 43, 7, 1, 2);
                myCanvas.spawnSprite(21, 110, 2, 1, 3);

                myCanvas.spawnSprite(35, 29, 2, 2, 0);
                myCanvas.spawnSprite(35, 57, 0, 2, 0);
                myCanvas.spawnSprite(35, 88, 0, 2, 0);

                myCanvas.spawnSprite(2, 118, 7, 1, 0);
                map.setOffset(1, 7);
                break;

            // Level 15 is the first case in switch order to use spawnSprite(28, ...) and
            // spawnSprite(29, ...). It sets cursorX to 40 after its spawnSprite(2, ...) call and
            // ends with setOffset(1, 7).
            case 15:
                map.fillRect(0, 0, 20, 3);
                map.fillRect(0, 3, 4, 1);
                map.fillRect(4, 3, 7, 1);

                map.fillRect(0, 8, 15, 2);
                map.fillRect(4, 7, 7, 1);

                // Four calls from x 15 chain by first plus third argument (15+7=22, 22+4=26,
                // 26+5=31), with second arguments alternating 9, 8, 9, 8.
                map.fillRect(15, 9, 7, 1);
                map.fillRect(22, 8, 4, 2);
                map.fillRect(26, 9, 5, 1);
                map.fillRect(31, 8, 3, 2);
                map.fillRect(33, 7, 1, 1);

                // Three pairs at x 44/45, 50/51 and 56/57. Each pairs a (x, 5, 4, 1) call with a
                // call one row lower that starts one column right, with third arguments 2, 2 and
                // 3.
                map.fillRect(44, 5, 4, 1);
                map.fillRect(45, 6, 2, 1);

                map.fillRect(50, 5, 4, 1);
                map.fillRect(51, 6, 2, 1);

                map.fillRect(56, 5, 4, 1);
                map.fillRect(57, 6, 3, 1);

                map.fillRect(60, 6, 15, 3);
                map.fillRect(62, 9, 13, 1);

                map.fillRect(64, 5, 4, 1);

                map.fillRect(75, 7, 8, 3);
                map.fillRect(83, 6, 4, 4);

                map.fillRect(86, 5, 3, 3);
                map.fillRect(88, 4, 12, 2);

                map.fillRect(98, 5, 7, 3);
                map.fillRect(105, 5, 2, 2);

                map.fillRect(107, 5, 2, 1);
                map.fillRect(111, 7, 9, 1);
                map.fillRect(113, 8, 7, 1);
                map.fillRect(115, 9, 5, 1);

                // Small one-high calls along y 0 and 1 between x 69 and 81.
                map.fillRect(69, 0, 5, 1);
                map.fillRect(73, 1, 1, 1);
                map.fillRect(75, 0, 4, 1);
                map.fillRect(75, 1, 1, 1);
                map.fillRect(78, 1, 1, 1);

                map.fillRect(80, 0, 2, 1);
                map.fillRect(80, 1, 1, 1);

                map.fillRect(103, 0, 7, 1);

                // Six spawnSprite(8, ...) calls. x 24, 46 and 91 use last argument 1; x 6, 62 and
                // 85 use 0.
                myCanvas.spawnSprite(8, 6, 6, 3, 0);
                myCanvas.spawnSprite(8, 24, 7, 3, 1);
                myCanvas.spawnSprite(8, 46, 4, 3, 1);
                myCanvas.spawnSprite(8, 62, 5, 3, 0);
                myCanvas.spawnSprite(8, 85, 5, 3, 0);
                myCanvas.spawnSprite(8, 91, 3, 3, 1);

                // Five spawnSprite(28, ...) calls: three on y 3 at x 13, 16 and 18, and two on y 1
                // at x 69 and 70.
                myCanvas.spawnSprite(28, 13, 3, 6, 0);
                myCanvas.spawnSprite(28, 16, 3, 6, 0);
                myCanvas.spawnSprite(28, 18, 3, 6, 0);
                myCanvas.spawnSprite(28, 69, 1, 6, 0);
                myCanvas.spawnSprite(28, 70, 1, 6, 0);

                // Five spawnSprite(29, ...) calls between x 51 and 113.
                myCanvas.spawnSprite(29, 51, 4, 6, 0);
                myCanvas.spawnSprite(29, 78, 6, 6, 0);
                myCanvas.spawnSprite(29, 93, 3, 6, 0);
                myCanvas.spawnSprite(29, 97, 2, 6, 0);
                myCanvas.spawnSprite(29, 113, 6, 6, 0);

                // Three spawnSprite(27, ...) calls on y 1 at x 104, 106 and 108, two apart.
                myCanvas.spawnSprite(27, 104, 1, 6, 0);
                myCanvas.spawnSprite(27, 106, 1, 6, 0);
                myCanvas.spawnSprite(27, 108, 1, 6, 0);

                // Three spawnSprite(23, ...) calls at x 35, 38 and 41 with y 6, 4 and 3, and one
                // spawnSprite(24, ...) at (33, 7).
                myCanvas.spawnSprite(23, 35, 6, 6, 0);
                myCanvas.spawnSprite(23, 38, 4, 6, 0);
                myCanvas.spawnSprite(23, 41, 3, 6, 0);
                myCanvas.spawnSprite(24, 33, 7, 6, 0);

                // Two spawnSprite(19, ...) calls on y 0 at x 74 and 79.
                myCanvas.spawnSprite(19, 74, 0, 6, 0);
                myCanvas.spawnSprite(19, 79, 0, 6, 0);

                myCanvas.spawnSprite(21, 28, 8, 1, 1);
                myCanvas.spawnSprite(21, 67, 4, 1, 12);
                myCanvas.spawnSprite(21, 106, 4, 1, 3);

                // drawRun(12, 6, 2) with drawRun(12, 7, 2), and drawRun(86, 3, 2) with drawRun(86,
                // 4, 2) further down, each make a 2 by 2 block.
                drawRun(12, 6, 2);
                drawRun(12, 7, 2);

                drawRun(18, 8, 1);
                drawRun(19, 6, 2);
                drawRun(33, 6, 1);

                drawRun(57, 4, 3);
                // The only vertical run in this case: (65, 3) and (65, 4).
                drawRun(65, 3, -2);
                drawRun(71, 5, 3);

                drawRun(86, 3, 2);
                drawRun(86, 4, 2);

                drawRun(101, 4, 3);
                drawRun(115, 6, 2);

                myCanvas.spawnSprite(35, 27, 2, 2, 0);
                myCanvas.spawnSprite(35, 44, 6, 2, 0);
                myCanvas.spawnSprite(35, 92, 0, 2, 0);

                myCanvas.spawnSprite(2, 118, 6, 1, 0);
                // cursorX becomes 40, written after the spawnSprite(2, ...) call and before
                // setOffset.
                map.cursorX = 40;

                map.setOffset(1, 7);
                break;

            // Level 16 places its spawnSprite(2, ...) call at (17, 7), the lowest x any case uses
            // for it. It sets cursorX to 70, the highest value in the switch, and ends with
            // setOffset(50, 5), the largest first argument any case passes.
            case 16:
                // Four top calls from x 0, with third arguments shrinking 25, 17, 5, 3 as the
                // second argument goes 0, 1, 2, 2.
                map.fillRect(0, 0, 25, 1);
                map.fillRect(6, 1, 17, 1);
                map.fillRect(10, 2, 5, 2);
                map.fillRect(20, 2, 3, 1);

                map.fillRect(0, 6, 3, 4);
                map.fillRect(10, 7, 5, 3);
                map.fillRect(15, 8, 6, 2);
                map.fillRect(21, 9, 3, 1);

                map.fillRect(31, 6, 1, 1);
                map.fillRect(29, 7, 4, 3);
                map.fillRect(33, 8, 25, 2);

                map.fillRect(44, 6, 14, 2);
                map.fillRect(44, 5, 1, 1);

                map.fillRect(35, 2, 2, 1);
                map.fillRect(36, 3, 2, 1);
                map.fillRect(37, 2, 5, 2);
                map.fillRect(62, 1, 3, 1);

                map.fillRect(44, 0, 5, 2);
                map.fillRect(46, 2, 3, 1);

                map.fillRect(53, 0, 3, 3);
                map.fillRect(56, 0, 2, 2);
                map.fillRect(58, 9, 2, 1);

                map.fillRect(60, 5, 3, 1);
                map.fillRect(63, 4, 7, 3);
                map.fillRect(67, 3, 3, 1);
                map.fillRect(70, 4, 5, 2);

                // Two single-cell calls at (66, 7) and (64, 9).
                map.fillRect(66, 7, 1, 1);
                map.fillRect(64, 9, 1, 1);


                map.fillRect(71, 9, 9, 1);
                map.fillRect(77, 4, 3, 2);
                map.fillRect(80, 3, 5, 7);
                map.fillRect(87, 4, 14, 3);
                map.fillRect(88, 7, 5, 2);
                map.fillRect(89, 9, 3, 1);

                // Five calls whose first arguments chain (101+3=104, 104+3=107, 107+3=110,
                // 110+6=116) while the second argument rises 5, 6, 7, 8 and then drops to 7.
                map.fillRect(101, 5, 3, 5);
                map.fillRect(104, 6, 3, 4);
                map.fillRect(107, 7, 3, 3);
                map.fillRect(110, 8, 6, 2);
                map.fillRect(116, 7, 4, 3);

                map.fillRect(107, 0, 13, 2);
                map.fillRect(109, 2, 11, 1);
                map.fillRect(112, 3, 3, 1);

                // Three spawnSprite(18, ...) calls, listed with x 75 before 42 and 58.
                myCanvas.spawnSprite(18, 75, 2, 6, 0);
                myCanvas.spawnSprite(18, 42, 0, 6, 0);
                myCanvas.spawnSprite(18, 58, 0, 6, 0);

                myCanvas.spawnSprite(23, 4, 6, 6, 0);
                myCanvas.spawnSprite(23, 7, 6, 6, 0);
                myCanvas.spawnSprite(24, 2, 6, 6, 0);

                // Five spawnSprite(23, ...) calls around x 25 to 32 at y 2 to 8, with one
                // spawnSprite(24, ...) at (31, 6).
                myCanvas.spawnSprite(23, 32, 2, 6, 0);
                myCanvas.spawnSprite(23, 29, 2, 6, 0);
                myCanvas.spawnSprite(23, 27, 4, 6, 0);
                myCanvas.spawnSprite(23, 25, 6, 6, 0);
                myCanvas.spawnSprite(23, 28, 8, 6, 0);
                myCanvas.spawnSprite(24, 31, 6, 6, 0);

                // Six spawnSprite(23, ...) calls along x 59 to 70 at y 7 to 9, and one
                // spawnSprite(24, ...) at (66, 7).
                myCanvas.spawnSprite(23, 59, 7, 6, 0);
                myCanvas.spawnSprite(23, 61, 8, 6, 0);
                myCanvas.spawnSprite(23, 63, 9, 6, 0);
                myCanvas.spawnSprite(23, 66, 9, 6, 0);
                myCanvas.spawnSprite(23, 68, 9, 6, 0);
                myCanvas.spawnSprite(23, 70, 9, 6, 0);
                myCanvas.spawnSprite(24, 66, 7, 6, 0);

                // Five spawnSprite(28, ...) calls at x 6, 13, 16, 40 and 107.
                myCanvas.spawnSprite(28, 6, 2, 6, 0);
                myCanvas.spawnSprite(28, 13, 4, 6, 0);
                myCanvas.spawnSprite(28, 16, 2, 6, 0);
                myCanvas.spawnSprite(28, 40, 3, 6, 0);
                myCanvas.spawnSprite(28, 107, 2, 6, 0);

                // Six spawnSprite(8, ...) calls. x 11, 83 and 90 use last argument 1; x 35, 41 and
                // 65 use 0.
                myCanvas.spawnSprite(8, 11, 6, 3, 1);
                myCanvas.spawnSprite(8, 35, 7, 3, 0);
                myCanvas.spawnSprite(8, 41, 7, 3, 0);
                myCanvas.spawnSprite(8, 65, 3, 3, 0);

                myCanvas.spawnSprite(8, 83, 2, 3, 1);
                myCanvas.spawnSprite(8, 90, 3, 3, 1);

                myCanvas.spawnSprite(27, 21, 3, 6, 0);
                myCanvas.spawnSprite(27, 23, 1, 6, 0);
                myCanvas.spawnSprite(27, 72, 6, 6, 0);

                // Four spawnSprite(29, ...) calls, two near x 46-55 and two near x 94-98.
                myCanvas.spawnSprite(29, 46, 5, 6, 0);
                myCanvas.spawnSprite(29, 55, 4, 6, 0);
                myCanvas.spawnSprite(29, 94, 3, 6, 0);
                myCanvas.spawnSprite(29, 98, 2, 6, 0);

                myCanvas.spawnSprite(19, 113, 4, 6, 0);

                drawRun(12, 6, 3);
                // drawRun(22, 6, -3) is vertical and gives (22,6), (22,7) and (22,8).
                drawRun(22, 6, -3);

                drawRun(35, 1, 2);
                drawRun(37, 7, 3);
                drawRun(71, 3, 3);
                // drawRun(78, 7, 2) and drawRun(78, 8, 2) make a 2 by 2 block at x 78-79, rows
                // 7-8.
                drawRun(78, 7, 2);
                drawRun(78, 8, 2);
                drawRun(87, 3, 2);
                drawRun(96, 3, 2);

                drawRun(105, 5, 2);
                drawRun(112, 7, 2);

                // spawnSprite(21, ...) calls at x 1, 64 and 118 with last arguments 1, 2 and 3.
                myCanvas.spawnSprite(21, 1, 5, 1, 1);
                myCanvas.spawnSprite(21, 64, 8, 1, 2);
                myCanvas.spawnSprite(21, 118, 6, 1, 3);

                myCanvas.spawnSprite(35, 68, 0, 2, 0);
                myCanvas.spawnSprite(35, 102, 0, 2, 0);
                myCanvas.spawnSprite(2, 17, 7, 1, 0);

                // cursorX becomes 70 after every spawn in the case.
                map.cursorX = 70;

                map.setOffset(50, 5);
                break;

            // Level 17 is the first case in switch order to use spawnSprite(31, ...) and
            // spawnSprite(32, ...). It sets cursorX to 60 before its spawnSprite(2, ...) call and
            // ends with setOffset(0, 6).
            case 17:
                map.fillRect(0, 7, 23, 3);
                map.fillRect(13, 6, 9, 1);
                map.fillRect(15, 5, 5, 1);

                // Three calls with third argument 3 and fourth argument 1 at x 21, 26 and 31, five
                // apart, on y 3, 4 and 3.
                map.fillRect(21, 3, 3, 1);
                map.fillRect(26, 4, 3, 1);
                map.fillRect(31, 3, 3, 1);

                map.fillRect(37, 3, 7, 2);
                map.fillRect(43, 7, 4, 2);

                // fillRect(50, 8, 70, 2) reaches 50 + 70 = 120.
                map.fillRect(50, 8, 70, 2);

                map.fillRect(60, 7, 6, 1);
                map.fillRect(63, 6, 3, 1);
                map.fillRect(63, 0, 3, 3);
                map.fillRect(66, 0, 14, 1);
                map.fillRect(80, 0, 3, 4);
                map.fillRect(80, 7, 3, 1);
                map.fillRect(83, 0, 7, 2);
                map.fillRect(87, 7, 1, 1);

                map.fillRect(94, 3, 10, 2);
                map.fillRect(97, 2, 12, 2);
                map.fillRect(107, 0, 2, 2);
                map.fillRect(113, 7, 3, 1);

                myCanvas.spawnSprite(31, 11, 4, 6, 0);
                myCanvas.spawnSprite(31, 51, 5, 6, 0);

                // Five spawnSprite(8, ...) calls. x 18, 91 and 101 use last argument 1; x 42 and
                // 55 use 0.
                myCanvas.spawnSprite(8, 18, 4, 3, 1);
                myCanvas.spawnSprite(8, 42, 2, 3, 0);
                myCanvas.spawnSprite(8, 55, 7, 3, 0);
                myCanvas.spawnSprite(8, 91, 7, 3, 1);
                myCanvas.spawnSprite(8, 101, 1, 3, 1);

                // spawnSprite(32, ...) at (74, 6), with fourth and last arguments both 5.
                myCanvas.spawnSprite(32, 74, 6, 5, 5);
                // The 33/34 pair here is at (101, 5) and (105, 1), with last arguments 1 and 0.
                myCanvas.spawnSprite(33, 101, 5, 1, 1);
                myCanvas.spawnSprite(34, 105, 1, 1, 0);

                myCanvas.spawnSprite(23, 89, 5, 6, 0);
                myCanvas.spawnSprite(23, 92, 4, 6, 0);
                myCanvas.spawnSprite(24, 87, 7, 6, 0);

                myCanvas.spawnSprite(29, 28, 3, 6, 0);
                myCanvas.spawnSprite(29, 46, 5, 6, 0);
                myCanvas.spawnSprite(29, 57, 4, 6, 0);

                myCanvas.spawnSprite(28, 64, 3, 6, 0);
                myCanvas.spawnSprite(28, 70, 1, 6, 0);

                // drawRun(5, 6, 4) spawns four sprites from (5, 6) to (8, 6). Below, drawRun(60,
                // 5, 2) and drawRun(60, 6, 2) form a 2 by 2 block.
                drawRun(5, 6, 4);
                drawRun(15, 4, 3);
                drawRun(22, 2, 2);
                drawRun(43, 6, 3);
                drawRun(60, 5, 2);
                drawRun(60, 6, 2);

                drawRun(84, 7, 2);

                // drawRun(95, 2, 2) and drawRun(95, 7, 3) share x 95 on rows 2 and 7 without
                // touching.
                drawRun(95, 2, 2);
                drawRun(95, 7, 3);
                drawRun(107, 7, 3);
                drawRun(113, 6, 3);

                // The third spawnSprite(21, ...) call stands apart at (106, 7) with last argument
                // 3.
                myCanvas.spawnSprite(21, 39, 2, 1, 1);
                myCanvas.spawnSprite(21, 81, 6, 1, 2);

                myCanvas.spawnSprite(21, 106, 7, 1, 3);

                myCanvas.spawnSprite(35, 2, 0, 2, 0);
                myCanvas.spawnSprite(35, 29, 3, 2, 0);
                myCanvas.spawnSprite(35, 59, 2, 2, 0);
                myCanvas.spawnSprite(35, 103, 0, 2, 0);

                // cursorX becomes 60, written before the spawnSprite(2, ...) call.
                map.cursorX = 60;

                myCanvas.spawnSprite(2, 118, 7, 1, 0);

                map.setOffset(0, 6);
                break;

            // Level 18 sets cursorX to 60 and ends with setOffset(0, 3). Its spawns include groups
            // with first arguments 18, 23/24, 29, 27, 28 and 31.
            case 18:
                // Four stepped calls at x 0, 3, 6 and 9, each with third argument 3. The second
                // argument rises 4 to 7 as the fourth falls 6 to 3, so second plus fourth stays
                // 10.
                map.fillRect(0, 4, 3, 6);
                map.fillRect(3, 5, 3, 5);
                map.fillRect(6, 6, 3, 4);
                map.fillRect(9, 7, 3, 3);

                map.fillRect(12, 8, 27, 2);

                // The top calls chain from x 12 (12+2=14, 14+2=16, 16+7=23, 23+2=25, 25+2=27),
                // with fourth arguments 2, 3, 5, 3, 2, 1.
                map.fillRect(12, 0, 2, 2);
                map.fillRect(14, 0, 2, 3);
                map.fillRect(16, 0, 7, 5);
                map.fillRect(23, 0, 2, 3);
                map.fillRect(25, 0, 2, 2);
                map.fillRect(27, 0, 4, 1);
                map.fillRect(26, 7, 4, 1);
                map.fillRect(36, 7, 1, 1);

                map.fillRect(45, 9, 43, 1);
                map.fillRect(49, 4, 1, 1);
                map.fillRect(50, 4, 6, 2);
                map.fillRect(53, 3, 5, 2);
                map.fillRect(51, 6, 4, 1);

                map.fillRect(55, 2, 3, 3);
                map.fillRect(58, 8, 2, 2);
                map.fillRect(60, 0, 8, 2);
                map.fillRect(60, 5, 7, 5);
                map.fillRect(67, 6, 7, 4);
                map.fillRect(68, 0, 4, 3);

                map.fillRect(74, 0, 12, 3);
                map.fillRect(74, 8, 2, 2);
                map.fillRect(78, 8, 2, 1);
                map.fillRect(80, 8, 9, 1);
                map.fillRect(81, 5, 5, 3);
                map.fillRect(86, 7, 3, 1);

                map.fillRect(91, 0, 11, 1);
                map.fillRect(93, 1, 7, 1);
                map.fillRect(94, 2, 4, 1);
                // fillRect(103, 7, 17, 3) and the stair after it all reach 120 by first plus
                // third: 103+17, 108+12, 112+8, 114+6 and 116+4.
                map.fillRect(103, 7, 17, 3);
                map.fillRect(108, 6, 12, 1);
                map.fillRect(112, 5, 8, 1);
                map.fillRect(114, 4, 6, 2);
                map.fillRect(116, 3, 4, 1);
                map.fillRect(104, 6, 1, 1);

                // Four spawnSprite(18, ...) calls at x 58, 74, 76 and 78.
                myCanvas.spawnSprite(18, 58, 0, 6, 0);
                myCanvas.spawnSprite(18, 74, 4, 6, 0);
                myCanvas.spawnSprite(18, 76, 2, 6, 0);
                myCanvas.spawnSprite(18, 78, 2, 6, 0);

                // Three spawnSprite(23, ...) calls at x 40, 43 and 46 with y 7, 6 and 5, and one
                // spawnSprite(24, ...) at (36, 7).
                myCanvas.spawnSprite(23, 40, 7, 6, 0);
                myCanvas.spawnSprite(23, 43, 6, 6, 0);
                myCanvas.spawnSprite(23, 46, 5, 6, 0);
                myCanvas.spawnSprite(24, 36, 7, 6, 0);

                // Four spawnSprite(23, ...) calls and two spawnSprite(24, ...) calls between x 85
                // and 103.
                myCanvas.spawnSprite(23, 91, 6, 6, 0);
                myCanvas.spawnSprite(23, 94, 7, 6, 0);
                myCanvas.spawnSprite(23, 97, 8, 6, 0);
                myCanvas.spawnSprite(23, 100, 7, 6, 0);
                myCanvas.spawnSprite(24, 85, 6, 6, 0);
                myCanvas.spawnSprite(24, 103, 7, 6, 0);

                myCanvas.spawnSprite(19, 68, 1, 6, 0);

                // Six spawnSprite(29, ...) calls, three near x 4-10 and three between 82 and 108.
                myCanvas.spawnSprite(29, 4, 4, 6, 0);
                myCanvas.spawnSprite(29, 7, 3, 6, 0);
                myCanvas.spawnSprite(29, 10, 5, 6, 0);
                myCanvas.spawnSprite(29, 82, 3, 6, 0);
                myCanvas.spawnSprite(29, 84, 4, 6, 0);
                myCanvas.spawnSprite(29, 108, 5, 6, 0);

                myCanvas.spawnSprite(8, 15, 7, 3, 1);
                myCanvas.spawnSprite(8, 23, 7, 3, 1);
                myCanvas.spawnSprite(8, 53, 2, 3, 0);
                myCanvas.spawnSprite(8, 111, 5, 3, 1);

                // Four spawnSprite(27, ...) calls on y 2 at x 61, 63, 64 and 67.
                myCanvas.spawnSprite(27, 61, 2, 6, 0);
                myCanvas.spawnSprite(27, 63, 2, 6, 0);
                myCanvas.spawnSprite(27, 64, 2, 6, 0);
                myCanvas.spawnSprite(27, 67, 2, 6, 0);

                myCanvas.spawnSprite(27, 92, 1, 6, 0);

                myCanvas.spawnSprite(28, 17, 5, 6, 0);
                myCanvas.spawnSprite(28, 29, 1, 6, 0);

                // Two spawnSprite(31, ...) calls at (31, 5) and (39, 6).
                myCanvas.spawnSprite(31, 31, 5, 6, 0);
                myCanvas.spawnSprite(31, 39, 6, 6, 0);

                myCanvas.spawnSprite(21, 27, 6, 1, 1);
                myCanvas.spawnSprite(21, 51, 8, 1, 2);
                // The third spawnSprite(21, ...) call takes last argument 13.
                myCanvas.spawnSprite(21, 104, 5, 1, 13);

                myCanvas.spawnSprite(35, 11, 6, 2, 0);
                myCanvas.spawnSprite(35, 62, 0, 2, 0);
                myCanvas.spawnSprite(35, 93, 7, 2, 0);

                drawRun(7, 5, 2);
                drawRun(19, 7, 2);
                drawRun(33, 7, 2);
                drawRun(53, 2, 2);
                drawRun(55, 8, 2);
                // drawRun(69, 5, 4) is the longest run here and covers (69..72, 5).
                drawRun(69, 5, 4);
                drawRun(87, 6, 2);

                // cursorX becomes 60 just before the spawnSprite(2, ...) call.
                map.cursorX = 60;
                myCanvas.spawnSprite(2, 118, 2, 1, 0);
                map.setOffset(0, 3);
                break;

            // Level 19 sets cursorX to 60 and ends with setOffset(0, 1).
            case 19:
                // The left calls chain by first plus third argument from x 0 to 28 (0+4=4,
                // 4+10=14, 14+3=17, 17+3=20, 20+3=23), with second arguments 2, 3, 2, 3, 4, 5.
                map.fillRect(0, 2, 4, 8);
                map.fillRect(4, 3, 10, 2);
                map.fillRect(14, 2, 3, 8);
                map.fillRect(17, 3, 3, 7);
                map.fillRect(20, 4, 3, 6);
                map.fillRect(23, 5, 5, 5);
                map.fillRect(30, 6, 4, 2);
                map.fillRect(36, 9, 4, 1);
                map.fillRect(40, 8, 3, 2);
                map.fillRect(43, 7, 11, 3);
                map.fillRect(54, 8, 10, 2);
                map.fillRect(63, 7, 4, 3);
                map.fillRect(67, 8, 2, 2);

                // The top calls chain from x 36: 36+2=38, 38+5=43, 43+4=47, 47+1=48, 48+3=51,
                // 51+5=56, 56+5=61, 61+3=64 and 64+6=70.
                map.fillRect(36, 0, 2, 1);
                map.fillRect(38, 0, 5, 2);
                map.fillRect(43, 0, 4, 3);
                map.fillRect(47, 0, 1, 1);
                map.fillRect(48, 0, 3, 3);
                map.fillRect(51, 0, 5, 3);
                map.fillRect(56, 0, 5, 2);
                map.fillRect(61, 0, 3, 0);
                map.fillRect(64, 0, 6, 2);
                map.fillRect(70, 0, 3, 1);

                map.fillRect(65, 5, 1, 1);

                map.fillRect(77, 0, 4, 2);
                map.fillRect(77, 5, 4, 4);

                map.fillRect(83, 3, 3, 1);
                map.fillRect(86, 2, 8, 2);

                map.fillRect(83, 9, 1, 1);
                // fillRect(84, 8, 15, 2) reaches 99. The calls after it step up through x 93 to
                // 106, and fillRect(116, 2, 4, 8) ends at 120.
                map.fillRect(84, 8, 15, 2);
                map.fillRect(93, 3, 4, 2);
                map.fillRect(97, 4, 3, 1);
                map.fillRect(98, 5, 2, 2);
                map.fillRect(99, 5, 4, 5);
                map.fillRect(103, 6, 3, 4);
                map.fillRect(106, 7, 10, 3);
                map.fillRect(116, 2, 4, 8);

                // Two 23/24 groups around x 71 to 83, each with one spawnSprite(24, ...) on y 7.
                myCanvas.spawnSprite(23, 71, 7, 6, 0);
                myCanvas.spawnSprite(23, 74, 6, 6, 0);
                myCanvas.spawnSprite(24, 77, 7, 6, 0);

                myCanvas.spawnSprite(23, 83, 6, 6, 0);
                myCanvas.spawnSprite(24, 80, 7, 6, 0);

                // The 33/34 pair here is at (91, 0) and (96, 7).
                myCanvas.spawnSprite(33, 91, 0, 1, 1);
                myCanvas.spawnSprite(34, 96, 7, 1, 0);

                // Eight spawnSprite(31, ...) calls in three groups. Last argument 1 appears on
                // (27, 4) and on the three calls on y 7 at x 87, 90 and 94.
                myCanvas.spawnSprite(31, 27, 4, 6, 1);
                myCanvas.spawnSprite(31, 33, 3, 6, 0);

                myCanvas.spawnSprite(31, 87, 7, 6, 1);
                myCanvas.spawnSprite(31, 90, 7, 6, 1);
                myCanvas.spawnSprite(31, 94, 7, 6, 1);

                myCanvas.spawnSprite(31, 107, 4, 6, 0);
                myCanvas.spawnSprite(31, 110, 4, 6, 0);
                myCanvas.spawnSprite(31, 113, 3, 6, 0);

                myCanvas.spawnSprite(19, 47, 1, 6, 0);

                // Two spawnSprite(28, ...) calls at (52, 3) and (59, 2).
                myCanvas.spawnSprite(28, 52, 3, 6, 0);
                myCanvas.spawnSprite(28, 59, 2, 6, 0);

                // Six spawnSprite(8, ...) calls. x 7, 12 and 38 use last argument 1; x 45, 61 and
                // 80 use 0.
                myCanvas.spawnSprite(8, 7, 2, 3, 1);
                myCanvas.spawnSprite(8, 12, 2, 3, 1);

                myCanvas.spawnSprite(8, 38, 8, 3, 1);
                myCanvas.spawnSprite(8, 45, 6, 3, 0);
                myCanvas.spawnSprite(8, 61, 7, 3, 0);
                myCanvas.spawnSprite(8, 80, 4, 3, 0);

                myCanvas.spawnSprite(29, 15, 2, 6, 0);
                myCanvas.spawnSprite(29, 41, 7, 6, 0);
                myCanvas.spawnSprite(29, 95, 2, 6, 0);
                myCanvas.spawnSprite(29, 98, 1, 6, 0);
                myCanvas.spawnSprite(29, 101, 3, 6, 0);

                // Four spawnSprite(27, ...) calls from x 62 to 68.
                myCanvas.spawnSprite(27, 62, 0, 6, 0);
                myCanvas.spawnSprite(27, 64, 2, 6, 0);
                myCanvas.spawnSprite(27, 66, 2, 6, 0);
                myCanvas.spawnSprite(27, 68, 2, 6, 0);

                // Three spawnSprite(23, ...) calls at x 108, 111 and 114 and one spawnSprite(24,
                // ...) at (116, 6).
                myCanvas.spawnSprite(23, 108, 4, 6, 0);
                myCanvas.spawnSprite(23, 111, 4, 6, 0);
                myCanvas.spawnSprite(23, 114, 3, 6, 0);
                myCanvas.spawnSprite(24, 116, 6, 6, 0);

                myCanvas.spawnSprite(35, 17, 0, 2, 0);
                myCanvas.spawnSprite(35, 35, 5, 2, 0);
                myCanvas.spawnSprite(35, 72, 2, 2, 0);
                myCanvas.spawnSprite(35, 104, 6, 2, 0);

                // Eight horizontal runs. (43..44, 5..6) and (84..85, 1..2) are 2 by 2 blocks from
                // paired calls.
                drawRun(8, 2, 3);
                drawRun(18, 2, 2);

                drawRun(43, 5, 2);
                drawRun(43, 6, 2);

                drawRun(56, 7, 3);
                drawRun(84, 1, 2);
                drawRun(84, 2, 2);
                drawRun(104, 5, 2);

                // The first spawnSprite(21, ...) call takes last argument 11.
                myCanvas.spawnSprite(21, 22, 3, 1, 11);
                myCanvas.spawnSprite(21, 65, 4, 1, 2);
                myCanvas.spawnSprite(21, 114, 6, 1, 3);

                // cursorX becomes 60 before the spawnSprite(2, ...) call.
                map.cursorX = 60;

                myCanvas.spawnSprite(2, 118, 1, 1, 0);
                map.setOffset(0, 1);
                break;

            // Level 20 uses the same cursorX 60 and setOffset(0, 1) as level 19. It adds a
            // spawnSprite(32, ...) at (111, 0) and has five drawRun calls.
            case 20:
                map.fillRect(0, 2, 4, 8);
                map.fillRect(7, 3, 4, 7);
                map.fillRect(14, 4, 4, 6);
                map.fillRect(18, 5, 4, 5);
                map.fillRect(22, 7, 15, 3);
                map.fillRect(23, 3, 2, 1);
                map.fillRect(27, 2, 1, 1);
                map.fillRect(28, 2, 10, 2);
                map.fillRect(36, 4, 2, 1);
                map.fillRect(37, 4, 3, 3);
                // fillRect(40, 5, 20, 2) is followed by calls that chain to x 73: 60+2=62,
                // 62+2=64, 64+2=66, 66+2=68 and 68+5=73.
                map.fillRect(40, 5, 20, 2);
                map.fillRect(60, 6, 2, 2);
                map.fillRect(62, 7, 2, 2);
                map.fillRect(64, 6, 2, 5);
                map.fillRect(66, 7, 2, 4);
                map.fillRect(68, 4, 5, 6);

                map.fillRect(60, 0, 13, 1);
                map.fillRect(64, 1, 2, 1);
                map.fillRect(76, 5, 3, 2);
                map.fillRect(90, 4, 3, 6);

                map.fillRect(93, 5, 5, 2);
                // fillRect(98, 6, 22, 2) reaches 98 + 22 = 120. The calls after it on y 8 start at
                // x 99, 104 and 110.
                map.fillRect(98, 6, 22, 2);
                map.fillRect(99, 8, 2, 2);
                map.fillRect(104, 8, 2, 2);
                map.fillRect(110, 8, 10, 2);

                map.fillRect(98, 0, 2, 2);
                map.fillRect(100, 0, 4, 3);
                map.fillRect(104, 0, 3, 1);

                map.fillRect(91, 3, 1, 1);

                // Six spawnSprite(31, ...) calls. All but (74, 2) use last argument 1.
                myCanvas.spawnSprite(31, 27, 5, 6, 1);
                myCanvas.spawnSprite(31, 30, 5, 6, 1);
                myCanvas.spawnSprite(31, 48, 4, 6, 1);
                myCanvas.spawnSprite(31, 52, 4, 6, 1);
                myCanvas.spawnSprite(31, 56, 4, 6, 1);
                myCanvas.spawnSprite(31, 74, 2, 6, 0);

                // Four spawnSprite(18, ...) calls at x 60, 62, 64 and 66, two apart.
                myCanvas.spawnSprite(18, 60, 3, 6, 0);
                myCanvas.spawnSprite(18, 62, 1, 6, 0);
                myCanvas.spawnSprite(18, 64, 2, 6, 0);
                myCanvas.spawnSprite(18, 66, 1, 6, 0);

                // Three spawnSprite(23, ...) calls at x 81, 84 and 87, and two spawnSprite(24,
                // ...) at x 72 and 78.
                myCanvas.spawnSprite(23, 81, 5, 6, 0);
                myCanvas.spawnSprite(23, 84, 6, 6, 0);
                myCanvas.spawnSprite(23, 87, 5, 6, 0);
                myCanvas.spawnSprite(24, 72, 4, 6, 0);
                myCanvas.spawnSprite(24, 78, 5, 6, 0);

                // The 33/34 pair here is at (36, 0) and (35, 6).
                myCanvas.spawnSprite(33, 36, 0, 1, 1);
                myCanvas.spawnSprite(34, 35, 6, 1, 0);

                // spawnSprite(32, ...) at (111, 0) with fourth argument 5 and last argument 0,
                // where level 17's call ended 5, 5.
                myCanvas.spawnSprite(32, 111, 0, 5, 0);

                myCanvas.spawnSprite(27, 98, 2, 6, 0);
                myCanvas.spawnSprite(27, 100, 3, 6, 0);
                myCanvas.spawnSprite(27, 104, 1, 6, 0);

                myCanvas.spawnSprite(35, 13, 0, 2, 0);
                myCanvas.spawnSprite(35, 44, 0, 2, 0);

                // Five 2- or 3-cell runs: (11..13, 2), (23..24, 2), (31..33, 1), (44..46, 4) and
                // (70..72, 3).
                drawRun(11, 2, 3);
                drawRun(23, 2, 2);

                drawRun(31, 1, 3);

                drawRun(44, 4, 3);
                drawRun(70, 3, 3);

                myCanvas.spawnSprite(21, 8, 2, 1, 1);
                myCanvas.spawnSprite(21, 15, 3, 1, 2);
                // The third spawnSprite(21, ...) call takes last argument 13.
                myCanvas.spawnSprite(21, 91, 2, 1, 13);

                map.cursorX = 60;

                myCanvas.spawnSprite(2, 118, 5, 1, 0);
                map.setOffset(0, 1);
                break;

            // Level 21 is the first case in switch order to use spawnSprite with first arguments
            // 37, 38, 39 and 45, and spawnSprite(8, ...) calls ending in 8, 10. It has no 23/24
            // group, sets cursorX to 50 and ends with setOffset(1, 2).
            case 21:
                map.fillRect(0, 3, 6, 1);
                map.fillRect(5, 3, 3, 4);

                map.fillRect(8, 4, 4, 2);
                // Three calls at x 14, 20 and 30, with second arguments 5, 6 and 5.
                map.fillRect(14, 5, 4, 3);
                map.fillRect(20, 6, 8, 4);
                map.fillRect(30, 5, 4, 2);

                map.fillRect(31, 9, 5, 1);
                map.fillRect(36, 0, 4, 5);
                map.fillRect(41, 0, 6, 1);

                map.fillRect(42, 1, 4, 2);
                map.fillRect(36, 8, 4, 2);
                map.fillRect(40, 9, 4, 1);
                map.fillRect(44, 7, 4, 3);

                map.fillRect(48, 6, 9, 4);
                map.fillRect(57, 6, 4, 2);

                map.fillRect(61, 5, 2, 5);
                map.fillRect(63, 5, 4, 2);
                map.fillRect(67, 4, 5, 4);

                map.fillRect(72, 3, 6, 3);
                map.fillRect(78, 4, 4, 3);

                map.fillRect(82, 5, 7, 2);
                map.fillRect(87, 7, 2, 3);
                map.fillRect(89, 7, 6, 2);

                map.fillRect(95, 5, 2, 5);
                map.fillRect(97, 5, 3, 2);
                map.fillRect(100, 3, 2, 5);

                map.fillRect(102, 4, 7, 2);
                map.fillRect(109, 4, 3, 4);
                map.fillRect(112, 6, 8, 4);

                // Three spawnSprite(35, ...) calls near the start at x 0, 5 and 10.
                myCanvas.spawnSprite(35, 0, 6, 2, 0);
                myCanvas.spawnSprite(35, 5, 4, 2, 0);
                myCanvas.spawnSprite(35, 10, 7, 2, 0);

                myCanvas.spawnSprite(38, 6, 2, 6, 0);
                myCanvas.spawnSprite(38, 10, 3, 6, 0);
                myCanvas.spawnSprite(38, 90, 6, 6, 0);
                myCanvas.spawnSprite(38, 92, 6, 6, 0);

                // Two spawnSprite(37, ...) calls on y 0 with fourth argument 7, at x 24 and 73.
                myCanvas.spawnSprite(37, 24, 0, 7, 0);
                myCanvas.spawnSprite(37, 73, 0, 7, 0);

                myCanvas.spawnSprite(39, 42, 3, 6, 0);

                // These spawnSprite(8, ...) calls end in 8, 10, where the others with first
                // argument 8 end in 3 and 0, 1 or 2.
                myCanvas.spawnSprite(8, 56, 5, 8, 10);
                myCanvas.spawnSprite(8, 88, 4, 8, 10);
                myCanvas.spawnSprite(8, 109, 3, 8, 10);

                myCanvas.spawnSprite(45, 38, 5, 6, 0);

                myCanvas.spawnSprite(8, 66, 4, 3, 1);
                myCanvas.spawnSprite(8, 98, 4, 3, 0);

                // Thirteen horizontal runs: five of length 2 and eight of length 3, thirty-four
                // sprites in all. drawRun(31, 3, 2) and drawRun(31, 4, 2) form a 2 by 2 block.
                drawRun(4, 2, 2);
                drawRun(8, 3, 2);
                drawRun(15, 4, 2);
                drawRun(31, 3, 2);
                drawRun(31, 4, 2);
                drawRun(41, 8, 3);
                drawRun(45, 6, 3);
                drawRun(58, 5, 3);
                drawRun(67, 3, 3);
                drawRun(79, 3, 3);
                drawRun(95, 4, 3);
                drawRun(104, 3, 3);
                drawRun(114, 5, 3);

                myCanvas.spawnSprite(21, 26, 5, 1, 1);
                // The second and third spawnSprite(21, ...) calls take last arguments 12 and 13.
                myCanvas.spawnSprite(21, 39, 7, 1, 12);
                myCanvas.spawnSprite(21, 101, 2, 1, 13);

                myCanvas.spawnSprite(2, 118, 5, 1, 0);
                // cursorX becomes 50 after the spawnSprite(2, ...) call.
                map.cursorX = 50;

                map.setOffset(1, 2);
                break;

            // Level 22 shares cursorX 50 and setOffset(1, 2) with level 21. It is the first case
            // in switch order to use spawnSprite(43, ...) and spawnSprite(44, ...), and it has two
            // spawnSprite(0, ...) calls.
            case 22:
                map.fillRect(0, 3, 5, 3);
                // fillRect(2, 6, 1, 5) and the later fillRect(9, 8, 1, 3) have third argument 1
                // and start inside the x spans of the calls just before them.
                map.fillRect(2, 6, 1, 5);

                map.fillRect(7, 5, 5, 3);

                map.fillRect(9, 8, 1, 3);

                map.fillRect(14, 7, 12, 3);

                map.fillRect(29, 6, 4, 2);
                map.fillRect(33, 5, 2, 2);

                map.fillRect(35, 4, 6, 2);

                map.fillRect(41, 4, 11, 2);
                map.fillRect(43, 6, 7, 1);

                map.fillRect(52, 3, 6, 2);
                map.fillRect(49, 9, 4, 1);
                map.fillRect(53, 8, 4, 2);
                map.fillRect(57, 7, 8, 3);

                // The top calls chain from x 60 (60+2=62, 62+2=64, 64+3=67, 67+3=70), with fourth
                // arguments 1, 2, 4, 2, 1.
                map.fillRect(60, 0, 2, 1);
                map.fillRect(62, 0, 2, 2);
                map.fillRect(64, 0, 3, 4);
                map.fillRect(67, 0, 3, 2);
                map.fillRect(70, 0, 1, 1);
                map.fillRect(72, 7, 3, 2);

                map.fillRect(78, 1, 7, 2);
                map.fillRect(81, 6, 3, 2);
                map.fillRect(84, 5, 3, 2);

                // fillRect(87, 6, 33, 4) reaches 87 + 33 = 120.
                map.fillRect(87, 6, 33, 4);
                map.fillRect(97, 4, 3, 2);
                map.fillRect(108, 5, 3, 1);

                // Two spawnSprite(0, ...) calls at (68, 8) and (75, 7), both with last argument 1.
                myCanvas.spawnSprite(0, 68, 8, 1, 1);
                myCanvas.spawnSprite(0, 75, 7, 1, 1);

                myCanvas.spawnSprite(38, 3, 2, 6, 0);
                myCanvas.spawnSprite(38, 43, 3, 6, 0);
                myCanvas.spawnSprite(38, 46, 3, 6, 0);
                myCanvas.spawnSprite(38, 89, 5, 6, 0);

                // Three spawnSprite(44, ...) calls at x 12, 17 and 22, five apart.
                myCanvas.spawnSprite(44, 12, 1, 6, 0);
                myCanvas.spawnSprite(44, 17, 4, 6, 0);
                myCanvas.spawnSprite(44, 22, 2, 6, 0);

                myCanvas.spawnSprite(37, 30, 0, 7, 0);
                myCanvas.spawnSprite(37, 36, 0, 7, 0);

                myCanvas.spawnSprite(42, 50, 3, 6, 0);
                myCanvas.spawnSprite(42, 98, 3, 6, 0);

                // Four spawnSprite(39, ...) calls at x 56, 60, 62 and 65.
                myCanvas.spawnSprite(39, 56, 5, 6, 0);
                myCanvas.spawnSprite(39, 60, 1, 6, 0);
                myCanvas.spawnSprite(39, 62, 2, 6, 0);
                myCanvas.spawnSprite(39, 65, 4, 6, 0);

                myCanvas.spawnSprite(8, 19, 6, 3, 1);
                myCanvas.spawnSprite(8, 24, 6, 3, 1);

                myCanvas.spawnSprite(8, 74, 6, 3, 1);

                myCanvas.spawnSprite(8, 91, 5, 3, 1);

                // One spawnSprite(8, ...) ending in 8, 10 sits among calls ending in 3, 1.
                myCanvas.spawnSprite(8, 104, 5, 8, 10);

                myCanvas.spawnSprite(8, 114, 5, 3, 1);

                // Six 3-cell runs, eighteen sprites.
                drawRun(9, 4, 3);
                drawRun(20, 6, 3);
                drawRun(49, 8, 3);
                drawRun(60, 6, 3);
                drawRun(81, 5, 3);
                drawRun(93, 5, 3);

                // Three spawnSprite(43, ...) calls at x 70, 73 and 76 with y 6, 4 and 2, so x
                // rises by 3 as y drops by 2.
                myCanvas.spawnSprite(43, 70, 6, 6, 0);
                myCanvas.spawnSprite(43, 73, 4, 6, 0);
                myCanvas.spawnSprite(43, 76, 2, 6, 0);

                // The spawnSprite(21, ...) calls come in x order 82, 44, 110 with last arguments
                // 1, 2 and 13.
                myCanvas.spawnSprite(21, 82, 0, 1, 1);
                myCanvas.spawnSprite(21, 44, 3, 1, 2);
                myCanvas.spawnSprite(21, 110, 4, 1, 13);

                myCanvas.spawnSprite(35, 27, 4, 2, 0);
                myCanvas.spawnSprite(35, 80, 7, 2, 0);

                myCanvas.spawnSprite(2, 118, 5, 1, 0);
                map.cursorX = 50;

                map.setOffset(1, 2);
                break;

            // Level 23 keeps the cursorX 50 and setOffset(1, 2) of levels 21 and 22. It has no
            // spawnSprite(0, ...) or 33/34 calls.
            case 23:
                // The left calls chain 0+4=4, 4+3=7 and 7+7=14, then the next starts at x 20.
                map.fillRect(0, 3, 4, 7);
                map.fillRect(4, 4, 3, 4);
                map.fillRect(7, 4, 7, 2);
                map.fillRect(14, 4, 4, 3);
                map.fillRect(20, 5, 3, 2);
                map.fillRect(23, 5, 9, 3);
                map.fillRect(25, 8, 4, 2);
                map.fillRect(34, 6, 4, 3);
                map.fillRect(40, 5, 5, 3);
                map.fillRect(47, 6, 4, 3);
                map.fillRect(53, 7, 20, 3);
                map.fillRect(58, 6, 6, 4);
                map.fillRect(75, 6, 3, 2);

                map.fillRect(80, 5, 8, 2);
                map.fillRect(88, 4, 8, 3);
                map.fillRect(92, 5, 7, 3);
                map.fillRect(102, 7, 18, 3);
                map.fillRect(107, 2, 5, 2);
                // Two spawnSprite(8, ...) calls ending in 8, 10 at x 7 and 28, issued directly
                // after the last fill.
                myCanvas.spawnSprite(8, 7, 3, 8, 10);
                myCanvas.spawnSprite(8, 28, 4, 8, 10);

                myCanvas.spawnSprite(44, 21, 3, 6, 0);
                myCanvas.spawnSprite(44, 26, 2, 6, 0);

                // Four spawnSprite(38, ...) calls. x 82 and 85 share y 4.
                myCanvas.spawnSprite(38, 22, 4, 6, 0);
                myCanvas.spawnSprite(38, 55, 6, 6, 0);
                myCanvas.spawnSprite(38, 82, 4, 6, 0);
                myCanvas.spawnSprite(38, 85, 4, 6, 0);

                // Two spawnSprite(29, ...) calls, listed with x 49 before 35, and one
                // spawnSprite(31, ...) at (62, 3).
                myCanvas.spawnSprite(29, 49, 5, 6, 0);
                myCanvas.spawnSprite(29, 35, 3, 6, 0);
                myCanvas.spawnSprite(31, 62, 3, 6, 0);

                myCanvas.spawnSprite(37, 66, 0, 7, 0);
                myCanvas.spawnSprite(37, 91, 0, 7, 0);

                myCanvas.spawnSprite(43, 101, 4, 6, 0);
                myCanvas.spawnSprite(43, 104, 3, 6, 0);

                myCanvas.spawnSprite(8, 114, 6, 3, 1);
                myCanvas.spawnSprite(8, 118, 6, 3, 1);

                myCanvas.spawnSprite(28, 110, 4, 6, 0);

                // Five 3-cell runs: (6..8, 3), (23..25, 4), (59..61, 5), (96..98, 4) and
                // (105..107, 6).
                drawRun(6, 3, 3);
                drawRun(23, 4, 3);
                drawRun(59, 5, 3);
                drawRun(96, 4, 3);
                drawRun(105, 6, 3);

                myCanvas.spawnSprite(35, 14, 2, 2, 0);
                myCanvas.spawnSprite(35, 77, 4, 2, 0);

                myCanvas.spawnSprite(21, 42, 4, 1, 1);
                myCanvas.spawnSprite(21, 70, 6, 1, 2);
                myCanvas.spawnSprite(21, 108, 1, 1, 3);

                myCanvas.spawnSprite(2, 117, 6, 1, 0);
                // cursorX becomes 50 after the spawnSprite(2, ...) call at (117, 6).
                map.cursorX = 50;

                map.setOffset(1, 2);
                break;

            // Level 24 repeats one set of three fills at x 17, 24 and 31, seven apart. It sets
            // cursorX to 40 and ends with setOffset(1, 6).
            case 24:
                map.fillRect(0, 0, 5, 3);
                map.fillRect(0, 7, 15, 3);
                map.fillRect(5, 6, 3, 1);
                map.fillRect(8, 5, 7, 3);
                // The three sets at x 17, 24 and 31 are each (x, 0, 5, 3), (x+1, 3, 3, 1) and (x,
                // 7, 5, 3).
                map.fillRect(17, 0, 5, 3);
                map.fillRect(18, 3, 3, 1);
                map.fillRect(17, 7, 5, 3);
                map.fillRect(24, 0, 5, 3);
                map.fillRect(25, 3, 3, 1);
                map.fillRect(24, 7, 5, 3);
                map.fillRect(31, 0, 5, 3);
                map.fillRect(32, 3, 3, 1);
                map.fillRect(31, 7, 5, 3);
                map.fillRect(38, 7, 4, 3);
                map.fillRect(42, 6, 3, 4);
                map.fillRect(45, 5, 3, 5);

                map.fillRect(53, 6, 19, 4);
                map.fillRect(66, 5, 6, 1);

                map.fillRect(72, 7, 8, 3);
                map.fillRect(80, 5, 3, 5);

                map.fillRect(90, 5, 2, 2);
                map.fillRect(97, 7, 2, 3);
                map.fillRect(99, 5, 4, 5);
                map.fillRect(103, 6, 17, 4);

                // A single spawnSprite(0, ...) at (85, 5) with last argument 1.
                myCanvas.spawnSprite(0, 85, 5, 1, 1);

                // Three spawnSprite(8, ...) calls ending in 8, 10, followed by one ending in 3, 1
                // at (47, 4).
                myCanvas.spawnSprite(8, 11, 4, 8, 10);
                myCanvas.spawnSprite(8, 64, 5, 8, 10);
                myCanvas.spawnSprite(8, 108, 5, 8, 10);

                myCanvas.spawnSprite(8, 47, 4, 3, 1);

                // Three pairs of spawnSprite(27, ...) calls, at x 17/20, 26/28 and 33/35, beside
                // the three fill sets above.
                myCanvas.spawnSprite(27, 17, 3, 6, 0);
                myCanvas.spawnSprite(27, 20, 4, 6, 0);

                myCanvas.spawnSprite(27, 26, 4, 6, 0);
                myCanvas.spawnSprite(27, 28, 3, 6, 0);

                myCanvas.spawnSprite(27, 33, 4, 6, 0);
                myCanvas.spawnSprite(27, 35, 3, 6, 0);

                myCanvas.spawnSprite(38, 40, 6, 6, 0);
                myCanvas.spawnSprite(38, 74, 6, 6, 0);
                myCanvas.spawnSprite(38, 76, 6, 6, 0);
                // spawnSprite(37, ...) at (71, 0) with fourth argument 7.
                myCanvas.spawnSprite(37, 71, 0, 7, 0);

                myCanvas.spawnSprite(44, 57, 3, 6, 0);
                myCanvas.spawnSprite(44, 61, 2, 6, 0);

                myCanvas.spawnSprite(28, 84, 0, 6, 0);
                myCanvas.spawnSprite(28, 89, 0, 6, 0);

                myCanvas.spawnSprite(43, 95, 4, 6, 0);

                // The spawnSprite(21, ...) calls take last arguments 11, 2 and 13.
                myCanvas.spawnSprite(21, 5, 5, 1, 11);
                myCanvas.spawnSprite(21, 69, 4, 1, 2);
                myCanvas.spawnSprite(21, 102, 4, 1, 13);

                drawRun(12, 4, 3);
                drawRun(25, 6, 3);
                drawRun(42, 5, 3);
                // drawRun(57, 5, 5) gives five sprites from (57, 5) to (61, 5).
                drawRun(57, 5, 5);
                drawRun(80, 4, 3);
                drawRun(111, 5, 3);

                myCanvas.spawnSprite(35, 0, 4, 2, 0);
                myCanvas.spawnSprite(35, 52, 2, 2, 0);
                myCanvas.spawnSprite(35, 93, 5, 2, 0);

                // cursorX becomes 40 before the spawnSprite(2, ...) call.
                map.cursorX = 40;

                myCanvas.spawnSprite(2, 117, 5, 1, 0);
                map.setOffset(1, 6);
                break;

            // Level 25 sets cursorX to 50 and uses setOffset(1, 6) as level 24 does.
            case 25:
                // The top calls chain from x 0 to 46 by first plus third argument: 0+4=4, 4+3=7,
                // 7+15=22, 22+6=28, 28+5=33, 33+3=36, 36+4=40 and 40+6=46.
                map.fillRect(0, 0, 4, 3);
                map.fillRect(4, 0, 3, 2);
                map.fillRect(7, 0, 15, 4);
                map.fillRect(22, 0, 6, 3);
                map.fillRect(28, 0, 5, 5);
                map.fillRect(33, 0, 3, 3);
                map.fillRect(36, 0, 4, 2);
                map.fillRect(40, 0, 6, 1);
                map.fillRect(0, 7, 4, 3);
                map.fillRect(4, 8, 3, 2);
                // fillRect(7, 9, 48, 1) is a one-high call from x 7. The four calls after it on y
                // 8 start at x 12, 20, 31 and 37.
                map.fillRect(7, 9, 48, 1);

                map.fillRect(12, 8, 1, 1);
                map.fillRect(20, 8, 2, 1);
                map.fillRect(31, 8, 2, 1);
                map.fillRect(37, 8, 3, 1);

                // Stepped calls at x 40, 42, 46 and 50 with second arguments 7, 6, 5 and 6.
                map.fillRect(40, 7, 2, 3);
                map.fillRect(42, 6, 4, 4);
                map.fillRect(46, 5, 4, 5);
                map.fillRect(50, 6, 6, 4);

                map.fillRect(54, 0, 3, 1);
                map.fillRect(57, 0, 4, 2);
                map.fillRect(61, 0, 4, 4);
                map.fillRect(65, 0, 2, 2);
                map.fillRect(67, 0, 2, 1);

                map.fillRect(59, 7, 9, 3);
                map.fillRect(71, 8, 7, 2);

                // Five calls seven apart at x 78, 85, 92, 99 and 106, all with third argument 4,
                // with second arguments 6, 5, 4, 4 and 5.
                map.fillRect(78, 6, 4, 4);
                map.fillRect(85, 5, 4, 3);
                map.fillRect(92, 4, 4, 3);
                map.fillRect(99, 4, 4, 3);
                map.fillRect(106, 5, 4, 3);

                map.fillRect(111, 5, 9, 5);

                // Five spawnSprite(27, ...) calls at x 4, 11, 22, 33 and 60.
                myCanvas.spawnSprite(27, 4, 2, 6, 0);
                myCanvas.spawnSprite(27, 11, 4, 6, 0);
                myCanvas.spawnSprite(27, 22, 3, 6, 0);
                myCanvas.spawnSprite(27, 33, 3, 6, 0);
                myCanvas.spawnSprite(27, 60, 2, 6, 0);

                // Mixed spawnSprite calls with first arguments 39, 43 and 38 between x 8 and 32.
                myCanvas.spawnSprite(39, 8, 4, 6, 0);
                myCanvas.spawnSprite(39, 32, 5, 6, 0);
                myCanvas.spawnSprite(43, 14, 6, 6, 0);
                myCanvas.spawnSprite(43, 17, 5, 6, 0);
                myCanvas.spawnSprite(38, 25, 8, 6, 0);
                myCanvas.spawnSprite(38, 28, 8, 6, 0);

                myCanvas.spawnSprite(8, 38, 7, 3, 1);
                myCanvas.spawnSprite(8, 44, 5, 3, 1);
                myCanvas.spawnSprite(8, 81, 5, 3, 1);

                // spawnSprite(8, ...) calls ending in 8, 10 at (54, 5) and (111, 4).
                myCanvas.spawnSprite(8, 54, 5, 8, 10);
                myCanvas.spawnSprite(8, 111, 4, 8, 10);

                myCanvas.spawnSprite(28, 64, 4, 6, 0);
                myCanvas.spawnSprite(28, 95, 0, 6, 0);
                myCanvas.spawnSprite(28, 99, 0, 6, 0);

                myCanvas.spawnSprite(29, 72, 7, 6, 0);
                myCanvas.spawnSprite(29, 75, 6, 6, 0);

                // The first spawnSprite(21, ...) call, at (21, 7), takes last argument 11.
                myCanvas.spawnSprite(21, 21, 7, 1, 11);
                myCanvas.spawnSprite(21, 48, 4, 1, 2);
                myCanvas.spawnSprite(21, 107, 4, 1, 3);

                drawRun(15, 8, 3);
                drawRun(50, 5, 3);
                drawRun(74, 7, 3);
                drawRun(92, 3, 3);
                drawRun(112, 4, 3);

                myCanvas.spawnSprite(35, 35, 3, 2, 0);
                myCanvas.spawnSprite(35, 90, 5, 2, 0);

                // cursorX becomes 50 before the spawnSprite(2, ...) call.
                map.cursorX = 50;

                myCanvas.spawnSprite(2, 117, 4, 1, 0);
                map.setOffset(1, 6);
                break;

            // Level 26 sets cursorX to 35, uses six spawnSprite(45, ...) calls, and has two
            // spawnSprite(0, ...) calls with last arguments 1 and 0. It ends with setOffset(1, 6).
            case 26:
                map.fillRect(0, 7, 18, 3);

                map.fillRect(10, 2, 6, 3);
                map.fillRect(18, 8, 10, 2);
                map.fillRect(28, 0, 10, 1);
                map.fillRect(29, 7, 3, 2);
                map.fillRect(37, 8, 9, 2);
                map.fillRect(39, 7, 1, 1);
                // The calls from x 46 chain 46+2=48, 48+5=53, 53+6=59 and 59+15=74.
                map.fillRect(46, 7, 2, 3);
                map.fillRect(47, 0, 7, 2);
                map.fillRect(48, 6, 5, 3);
                map.fillRect(53, 5, 6, 3);
                map.fillRect(59, 5, 15, 5);
                map.fillRect(59, 0, 14, 1);

                map.fillRect(80, 5, 11, 3);
                map.fillRect(81, 4, 1, 1);

                map.fillRect(98, 7, 2, 2);
                // The right-end calls chain 103+2=105, 105+4=109, 109+4=113 and 113+7=120, with
                // fourth arguments 2, 3, 5 and 8.
                map.fillRect(103, 2, 2, 2);
                map.fillRect(105, 2, 4, 3);
                map.fillRect(109, 2, 4, 5);
                map.fillRect(113, 2, 7, 8);

                myCanvas.spawnSprite(23, 18, 3, 6, 0);
                myCanvas.spawnSprite(23, 21, 5, 6, 0);
                myCanvas.spawnSprite(24, 17, 7, 6, 0);

                myCanvas.spawnSprite(0, 91, 7, 1, 1);
                myCanvas.spawnSprite(0, 100, 5, 1, 0);

                myCanvas.spawnSprite(23, 74, 5, 6, 0);
                myCanvas.spawnSprite(23, 76, 5, 6, 0);
                myCanvas.spawnSprite(23, 78, 5, 6, 0);
                myCanvas.spawnSprite(24, 81, 4, 6, 0);

                // Six spawnSprite(45, ...) calls. Four share y 1 at x 60, 65, 67 and 71.
                myCanvas.spawnSprite(45, 12, 5, 6, 0);
                myCanvas.spawnSprite(45, 50, 2, 6, 0);
                myCanvas.spawnSprite(45, 60, 1, 6, 0);
                myCanvas.spawnSprite(45, 65, 1, 6, 0);
                myCanvas.spawnSprite(45, 67, 1, 6, 0);
                myCanvas.spawnSprite(45, 71, 1, 6, 0);

                myCanvas.spawnSprite(27, 29, 1, 6, 0);
                myCanvas.spawnSprite(27, 33, 1, 6, 0);
                myCanvas.spawnSprite(27, 37, 1, 6, 0);

                // Two spawnSprite(42, ...) calls near x 10-12 and two spawnSprite(43, ...) at x 33
                // and 36.
                myCanvas.spawnSprite(42, 12, 1, 6, 0);
                myCanvas.spawnSprite(42, 10, 6, 6, 0);
                myCanvas.spawnSprite(43, 33, 6, 6, 0);
                myCanvas.spawnSprite(43, 36, 5, 6, 0);

                // spawnSprite(8, ...) calls end in 8, 10 at x 26 and 69, and in 3, 1 at x 41, 44
                // and 62.
                myCanvas.spawnSprite(8, 26, 7, 8, 10);
                myCanvas.spawnSprite(8, 41, 7, 3, 1);
                myCanvas.spawnSprite(8, 44, 7, 3, 1);
                myCanvas.spawnSprite(8, 62, 4, 3, 1);
                myCanvas.spawnSprite(8, 69, 4, 8, 10);

                myCanvas.spawnSprite(28, 51, 2, 6, 0);
                myCanvas.spawnSprite(44, 61, 2, 6, 0);
                myCanvas.spawnSprite(37, 84, 0, 7, 0);

                myCanvas.spawnSprite(38, 105, 1, 6, 0);
                myCanvas.spawnSprite(38, 109, 1, 6, 0);

                // Six 3-cell runs, including drawRun(111, 1, 3) at (111..113, 1).
                drawRun(6, 6, 3);
                drawRun(21, 7, 3);
                drawRun(54, 4, 3);
                drawRun(65, 4, 3);
                drawRun(87, 4, 3);
                drawRun(111, 1, 3);

                myCanvas.spawnSprite(21, 10, 1, 1, 1);
                myCanvas.spawnSprite(21, 50, 5, 1, 2);
                myCanvas.spawnSprite(21, 85, 4, 1, 3);

                myCanvas.spawnSprite(35, 26, 4, 2, 0);
                myCanvas.spawnSprite(35, 95, 5, 2, 0);

                // cursorX becomes 35 before the spawnSprite(2, ...) call.
                map.cursorX = 35;
                myCanvas.spawnSprite(2, 118, 1, 1, 0);
                map.setOffset(1, 6);
                break;

            // Level 27 keeps cursorX at 30 and ends with setOffset(1, 1). It has two
            // spawnSprite(0, ...) calls and single spawnSprite(8, ...) calls spread along the
            // level.
            case 27:
                // Three calls at x 0 with second arguments 2, 5 and 8. Each second argument equals
                // the previous second plus fourth (2+3=5, 5+3=8), while the third shrinks 12, 9,
                // 5.
                map.fillRect(0, 2, 12, 3);
                map.fillRect(0, 5, 9, 3);
                map.fillRect(0, 8, 5, 2);

                map.fillRect(16, 0, 4, 6);
                map.fillRect(20, 0, 10, 4);
                map.fillRect(30, 0, 6, 3);

                map.fillRect(16, 8, 24, 2);
                map.fillRect(27, 7, 4, 1);
                map.fillRect(36, 7, 4, 1);

                map.fillRect(42, 0, 3, 2);
                map.fillRect(45, 0, 13, 3);
                map.fillRect(42, 6, 4, 3);
                map.fillRect(59, 6, 4, 3);

                map.fillRect(66, 0, 9, 4);
                map.fillRect(66, 7, 9, 3);

                map.fillRect(81, 7, 5, 3);
                map.fillRect(82, 6, 1, 1);

                // fillRect(95, 0, 25, 2) reaches 95 + 25 = 120. The stepped calls below chain
                // 95+4=99, 99+3=102, 102+7=109, 109+3=112 and 112+8=120.
                map.fillRect(95, 0, 25, 2);
                map.fillRect(95, 4, 4, 6);
                map.fillRect(99, 5, 3, 5);
                map.fillRect(102, 6, 7, 4);
                map.fillRect(109, 5, 3, 5);
                map.fillRect(112, 4, 8, 6);

                // spawnSprite(0, ...) calls at (13, 3) with last argument 0 and (47, 6) with 1.
                myCanvas.spawnSprite(0, 13, 3, 1, 0);
                myCanvas.spawnSprite(0, 47, 6, 1, 1);

                myCanvas.spawnSprite(8, 10, 1, 3, 1);

                myCanvas.spawnSprite(8, 38, 6, 3, 1);

                myCanvas.spawnSprite(8, 98, 3, 3, 1);

                myCanvas.spawnSprite(8, 25, 7, 8, 10);

                // Six spawnSprite(45, ...) calls: three on y 3 at x 48, 52 and 56, and three on y
                // 2 at x 103, 106 and 107.
                myCanvas.spawnSprite(45, 48, 3, 6, 0);
                myCanvas.spawnSprite(45, 52, 3, 6, 0);
                myCanvas.spawnSprite(45, 56, 3, 6, 0);
                myCanvas.spawnSprite(45, 103, 2, 6, 0);
                myCanvas.spawnSprite(45, 106, 2, 6, 0);
                myCanvas.spawnSprite(45, 107, 2, 6, 0);

                myCanvas.spawnSprite(39, 18, 6, 6, 0);
                myCanvas.spawnSprite(38, 29, 6, 6, 0);
                myCanvas.spawnSprite(38, 33, 7, 6, 0);

                myCanvas.spawnSprite(43, 68, 5, 6, 0);
                myCanvas.spawnSprite(43, 71, 5, 6, 0);
                myCanvas.spawnSprite(43, 73, 4, 6, 0);

                myCanvas.spawnSprite(37, 61, 0, 7, 0);

                myCanvas.spawnSprite(28, 33, 3, 6, 0);

                // The 23, 24, 23, 23 spawns are listed in x order 77, 82, 87, 91.
                myCanvas.spawnSprite(23, 77, 7, 6, 0);
                myCanvas.spawnSprite(24, 82, 6, 6, 0);
                myCanvas.spawnSprite(23, 87, 6, 6, 0);
                myCanvas.spawnSprite(23, 91, 5, 6, 0);

                drawRun(5, 1, 3);

                drawRun(21, 7, 3);
                // drawRun(42, 5, 4) spawns four sprites covering (42..45, 5).
                drawRun(42, 5, 4);
                drawRun(60, 5, 2);

                drawRun(103, 5, 3);
                drawRun(113, 3, 3);

                // The first spawnSprite(21, ...) call takes last argument 11.
                myCanvas.spawnSprite(21, 30, 6, 1, 11);

                myCanvas.spawnSprite(21, 70, 6, 1, 2);
                myCanvas.spawnSprite(21, 107, 5, 1, 3);

                myCanvas.spawnSprite(35, 12, 6, 2, 0);
                myCanvas.spawnSprite(35, 52, 6, 2, 0);
                myCanvas.spawnSprite(35, 93, 3, 2, 0);

                myCanvas.spawnSprite(2, 117, 3, 1, 0);
                map.setOffset(1, 1);
                break;

            // Level 28 sets cursorX to 35 as level 26 does and ends with setOffset(1, 6).
            case 28:
                map.fillRect(0, 7, 5, 3);
                map.fillRect(7, 6, 4, 3);
                // The top calls chain 13+9=22, 22+3=25 and 25+3=28, with fourth arguments 2, 3, 4,
                // 3.
                map.fillRect(13, 0, 9, 2);
                map.fillRect(22, 0, 3, 3);
                map.fillRect(25, 0, 3, 4);
                map.fillRect(28, 0, 4, 3);
                map.fillRect(13, 5, 7, 3);
                map.fillRect(15, 8, 3, 1);
                map.fillRect(20, 6, 3, 2);

                map.fillRect(22, 7, 4, 2);
                map.fillRect(25, 8, 7, 2);
                map.fillRect(29, 7, 1, 1);
                map.fillRect(41, 2, 6, 3);
                map.fillRect(49, 3, 4, 7);
                map.fillRect(53, 4, 11, 3);
                map.fillRect(64, 5, 6, 4);
                map.fillRect(70, 4, 5, 3);
                map.fillRect(77, 4, 4, 3);
                map.fillRect(83, 5, 4, 5);
                map.fillRect(87, 6, 9, 4);

                map.fillRect(96, 0, 5, 2);
                map.fillRect(96, 5, 5, 5);
                map.fillRect(101, 6, 3, 4);

                map.fillRect(112, 6, 1, 4);
                map.fillRect(113, 5, 7, 5);

                // Four spawnSprite(23, ...) calls and one spawnSprite(24, ...) between x 29 and
                // 38, then a second group between x 106 and 113.
                myCanvas.spawnSprite(23, 33, 8, 6, 0);
                myCanvas.spawnSprite(23, 36, 6, 6, 0);
                myCanvas.spawnSprite(23, 35, 4, 6, 0);
                myCanvas.spawnSprite(23, 38, 2, 6, 0);
                myCanvas.spawnSprite(24, 29, 7, 6, 0);

                myCanvas.spawnSprite(23, 106, 7, 6, 0);
                myCanvas.spawnSprite(23, 110, 6, 6, 0);
                myCanvas.spawnSprite(24, 113, 5, 6, 0);

                // Five spawnSprite(45, ...) calls: three on y 2 or 3 near x 14-23 and two on y 2
                // at x 97 and 100.
                myCanvas.spawnSprite(45, 14, 2, 6, 0);
                myCanvas.spawnSprite(45, 17, 2, 6, 0);
                myCanvas.spawnSprite(45, 23, 3, 6, 0);

                myCanvas.spawnSprite(45, 97, 2, 6, 0);
                myCanvas.spawnSprite(45, 100, 2, 6, 0);

                myCanvas.spawnSprite(8, 60, 3, 3, 1);

                // Three spawnSprite(8, ...) calls ending in 8, 10, with the single 3, 1 call just
                // above them.
                myCanvas.spawnSprite(8, 10, 5, 8, 10);
                myCanvas.spawnSprite(8, 45, 1, 8, 10);
                myCanvas.spawnSprite(8, 68, 4, 8, 10);

                myCanvas.spawnSprite(39, 27, 4, 6, 0);

                // Two spawnSprite(37, ...) calls on y 0 at x 52 and 79.
                myCanvas.spawnSprite(37, 52, 0, 7, 0);
                myCanvas.spawnSprite(37, 79, 0, 7, 0);

                myCanvas.spawnSprite(43, 73, 2, 6, 0);
                myCanvas.spawnSprite(43, 84, 3, 6, 0);

                myCanvas.spawnSprite(44, 94, 3, 6, 0);

                myCanvas.spawnSprite(38, 90, 5, 6, 0);
                myCanvas.spawnSprite(38, 114, 4, 6, 0);

                myCanvas.spawnSprite(42, 58, 3, 6, 0);
                myCanvas.spawnSprite(42, 94, 5, 6, 0);

                // Twelve runs, seven of length 2 and five of length 3, giving 29 sprites.
                drawRun(8, 5, 2);
                drawRun(15, 4, 3);

                drawRun(28, 6, 3);
                drawRun(35, 3, 2);
                drawRun(36, 5, 2);

                drawRun(50, 2, 2);
                drawRun(54, 3, 2);

                drawRun(65, 4, 2);
                drawRun(71, 3, 3);
                drawRun(78, 3, 3);

                drawRun(91, 5, 3);
                drawRun(106, 5, 2);

                // The spawnSprite(21, ...) calls take last arguments 11, 2 and 13.
                myCanvas.spawnSprite(21, 22, 5, 1, 11);
                myCanvas.spawnSprite(21, 56, 3, 1, 2);
                myCanvas.spawnSprite(21, 100, 4, 1, 13);

                // spawnSprite(35, ...) calls at (0, 1) and (41, 6).
                myCanvas.spawnSprite(35, 0, 1, 2, 0);
                myCanvas.spawnSprite(35, 41, 6, 2, 0);

                map.cursorX = 35;
                myCanvas.spawnSprite(2, 118, 4, 1, 0);
                map.setOffset(1, 6);
                break;

            // Level 29 keeps cursorX at 30 and uses setOffset(1, 1) like level 27. Its middle
            // repeats one layout twenty columns apart: a single-cell fill, a 23/24 group and a
            // spawnSprite(28, ...).
            case 29:
                map.fillRect(0, 2, 8, 3);
                map.fillRect(4, 5, 7, 5);
                map.fillRect(11, 0, 9, 2);
                map.fillRect(14, 2, 3, 2);
                map.fillRect(11, 7, 9, 2);
                map.fillRect(20, 5, 3, 5);

                map.fillRect(27, 5, 3, 5);
                map.fillRect(30, 6, 8, 2);
                map.fillRect(29, 0, 3, 2);
                map.fillRect(32, 0, 3, 3);
                map.fillRect(35, 0, 2, 2);
                map.fillRect(38, 5, 3, 5);
                map.fillRect(41, 3, 4, 5);
                map.fillRect(48, 3, 3, 3);

                // Single-cell calls at (57, 2) and, below, (77, 2), twenty apart like the sprite
                // groups that follow.
                map.fillRect(57, 2, 1, 1);

                map.fillRect(67, 3, 4, 3);

                map.fillRect(77, 2, 1, 1);
                map.fillRect(87, 2, 4, 3);
                map.fillRect(90, 4, 6, 3);
                map.fillRect(98, 5, 7, 2);
                map.fillRect(100, 7, 3, 3);
                map.fillRect(107, 4, 4, 3);

                map.fillRect(111, 3, 9, 7);

                // spawnSprite(23, ...) at (53,4), (56,6), (60,5), (63,3) and spawnSprite(24, ...)
                // at (57,2). The next group is the same set shifted by 20 in x.
                myCanvas.spawnSprite(23, 53, 4, 6, 0);
                myCanvas.spawnSprite(23, 56, 6, 6, 0);
                myCanvas.spawnSprite(23, 60, 5, 6, 0);
                myCanvas.spawnSprite(23, 63, 3, 6, 0);
                myCanvas.spawnSprite(24, 57, 2, 6, 0);

                myCanvas.spawnSprite(23, 73, 4, 6, 0);
                myCanvas.spawnSprite(23, 76, 6, 6, 0);
                myCanvas.spawnSprite(23, 80, 5, 6, 0);
                myCanvas.spawnSprite(23, 83, 3, 6, 0);
                myCanvas.spawnSprite(24, 77, 2, 6, 0);

                // spawnSprite(28, ...) calls at (57, 3) and (77, 3), one row below the single-cell
                // fills at those x values.
                myCanvas.spawnSprite(28, 57, 3, 6, 0);
                myCanvas.spawnSprite(28, 77, 3, 6, 0);

                myCanvas.spawnSprite(45, 12, 2, 6, 0);
                myCanvas.spawnSprite(45, 15, 4, 6, 0);

                myCanvas.spawnSprite(45, 30, 2, 6, 0);
                myCanvas.spawnSprite(45, 33, 3, 6, 0);

                // Two spawnSprite(43, ...) calls share x 18 at y 3 and 5.
                myCanvas.spawnSprite(43, 18, 3, 6, 0);
                myCanvas.spawnSprite(43, 18, 5, 6, 0);
                myCanvas.spawnSprite(43, 39, 3, 6, 0);

                // Three spawnSprite(37, ...) calls on y 0 at x 22, 44 and 69.
                myCanvas.spawnSprite(37, 22, 0, 7, 0);
                myCanvas.spawnSprite(37, 44, 0, 7, 0);
                myCanvas.spawnSprite(37, 69, 0, 7, 0);

                myCanvas.spawnSprite(29, 50, 2, 6, 0);
                myCanvas.spawnSprite(38, 88, 1, 6, 0);
                myCanvas.spawnSprite(38, 113, 2, 6, 0);

                myCanvas.spawnSprite(8, 95, 3, 8, 10);
                myCanvas.spawnSprite(8, 102, 4, 3, 0);
                myCanvas.spawnSprite(8, 109, 3, 3, 0);

                myCanvas.spawnSprite(44, 100, 2, 6, 0);
                myCanvas.spawnSprite(44, 106, 1, 6, 0);

                // Fourteen runs. (99..100, 3..4) and (115..116, 1..2) are 2 by 2 blocks from
                // paired calls.
                drawRun(5, 1, 3);
                drawRun(13, 6, 3);
                drawRun(27, 4, 3);
                drawRun(34, 5, 3);
                drawRun(42, 2, 3);
                drawRun(56, 5, 2);
                drawRun(63, 2, 2);
                drawRun(73, 3, 2);
                drawRun(80, 4, 2);
                drawRun(89, 1, 2);

                drawRun(99, 3, 2);
                drawRun(99, 4, 2);

                drawRun(115, 1, 2);
                drawRun(115, 2, 2);

                myCanvas.spawnSprite(21, 21, 4, 1, 1);
                myCanvas.spawnSprite(21, 49, 2, 1, 2);
                myCanvas.spawnSprite(21, 108, 3, 1, 3);

                myCanvas.spawnSprite(35, 25, 6, 2, 0);
                myCanvas.spawnSprite(35, 63, 5, 2, 0);
                myCanvas.spawnSprite(35, 105, 4, 2, 0);

                myCanvas.spawnSprite(2, 118, 2, 1, 0);
                map.setOffset(1, 1);
                break;

            // Level 30 keeps cursorX at 30 and uses setOffset(1, 1). Its first sprite group and
            // the fill at (57, 2) repeat level 29's exactly: 23 at (53,4), (56,6), (60,5), (63,3)
            // and 24 at (57,2).
            case 30:
                map.fillRect(0, 2, 6, 3);
                map.fillRect(8, 3, 3, 3);
                map.fillRect(14, 3, 3, 3);

                map.fillRect(19, 5, 6, 5);

                // The top calls chain 20+5=25 and 25+8=33, and the lower calls also start at x 25
                // and 33.
                map.fillRect(20, 0, 5, 2);
                map.fillRect(25, 0, 8, 3);
                map.fillRect(25, 6, 8, 4);
                map.fillRect(33, 0, 3, 2);
                map.fillRect(33, 5, 4, 5);
                map.fillRect(37, 3, 5, 5);
                map.fillRect(42, 4, 4, 6);
                map.fillRect(48, 3, 3, 3);
                map.fillRect(57, 2, 1, 1);

                map.fillRect(68, 5, 5, 3);

                map.fillRect(78, 4, 1, 1);

                // fillRect(89, 8, 17, 2) is followed by calls that step through x 106, 109 and
                // 112. The last, (112, 9, 9, 1), reaches 121.
                map.fillRect(89, 8, 17, 2);
                map.fillRect(106, 7, 3, 3);
                map.fillRect(109, 8, 3, 2);
                map.fillRect(112, 9, 9, 1);

                map.fillRect(91, 0, 3, 2);
                map.fillRect(94, 0, 7, 3);
                map.fillRect(111, 0, 2, 5);
                map.fillRect(113, 0, 7, 7);

                myCanvas.spawnSprite(23, 53, 4, 6, 0);
                myCanvas.spawnSprite(23, 56, 6, 6, 0);
                myCanvas.spawnSprite(23, 60, 5, 6, 0);
                myCanvas.spawnSprite(23, 63, 3, 6, 0);
                myCanvas.spawnSprite(24, 57, 2, 6, 0);

                // Four spawnSprite(23, ...) calls from x 74 to 85 and one spawnSprite(24, ...) at
                // (78, 4).
                myCanvas.spawnSprite(23, 74, 6, 6, 0);
                myCanvas.spawnSprite(23, 77, 8, 6, 0);
                myCanvas.spawnSprite(23, 81, 7, 6, 0);
                myCanvas.spawnSprite(23, 85, 6, 6, 0);
                myCanvas.spawnSprite(24, 78, 4, 6, 0);

                // A single spawnSprite(46, ...) at (102, 7) with fourth argument 5. No other case
                // passes 46.
                myCanvas.spawnSprite(46, 102, 7, 5, 0);

                // Four spawnSprite(45, ...) calls between x 22 and 32.
                myCanvas.spawnSprite(45, 22, 2, 6, 0);
                myCanvas.spawnSprite(45, 26, 3, 6, 0);

                myCanvas.spawnSprite(45, 29, 3, 6, 0);
                myCanvas.spawnSprite(45, 32, 3, 6, 0);

                myCanvas.spawnSprite(28, 57, 3, 6, 0);
                myCanvas.spawnSprite(28, 78, 5, 6, 0);

                drawRun(8, 2, 3);
                drawRun(21, 4, 3);
                drawRun(28, 5, 3);
                drawRun(43, 3, 3);

                drawRun(56, 5, 2);
                drawRun(69, 4, 3);
                drawRun(77, 7, 2);

                // drawRun(113, 8, 3) covers (113..115, 8).
                drawRun(113, 8, 3);

                myCanvas.spawnSprite(21, 15, 2, 1, 1);
                myCanvas.spawnSprite(21, 40, 2, 1, 2);
                myCanvas.spawnSprite(21, 72, 4, 1, 3);

                // Three spawnSprite(35, ...) calls at (0,5), (13,7) and (64,5).
                myCanvas.spawnSprite(35, 0, 5, 2, 0);
                myCanvas.spawnSprite(35, 13, 7, 2, 0);
                myCanvas.spawnSprite(35, 64, 5, 2, 0);

                // spawnSprite(2, ...) at (118, 8), the largest third argument this call takes in
                // any case.
                myCanvas.spawnSprite(2, 118, 8, 1, 0);
                map.setOffset(1, 1);
                break;

            // Level 31 is the first case in switch order to use spawnSprite(47, ...), in runs of
            // consecutive x values, and spawnSprite(8, ...) calls with last argument 2. It sets
            // cursorX to 40 and ends with setOffset(1, 5).
            case 31:
                map.fillRect(0, 7, 30, 3);
                map.fillRect(0, 0, 3, 4);
                map.fillRect(5, 0, 4, 4);
                map.fillRect(14, 0, 3, 4);
                map.fillRect(22, 4, 5, 1);
                map.fillRect(24, 5, 2, 2);
                map.fillRect(30, 6, 6, 4);
                map.fillRect(38, 5, 5, 5);

                // fillRect(46, 1, 2, 9) has fourth argument 9, the largest in this case.
                map.fillRect(46, 1, 2, 9);
                map.fillRect(52, 2, 3, 2);
                map.fillRect(55, 0, 11, 4);

                // The calls from x 48 chain 48+6=54, 54+3=57, 57+2=59, 59+3=62, 62+4=66, 66+3=69
                // and 69+6=75. The next call then starts at x 75.
                map.fillRect(48, 6, 6, 4);
                map.fillRect(54, 7, 3, 3);
                map.fillRect(57, 6, 2, 4);
                map.fillRect(59, 7, 3, 3);
                map.fillRect(62, 6, 4, 4);
                map.fillRect(66, 7, 3, 3);
                map.fillRect(69, 8, 6, 2);

                map.fillRect(75, 2, 4, 8);

                map.fillRect(81, 4, 10, 6);
                map.fillRect(82, 0, 8, 1);

                map.fillRect(93, 6, 8, 4);

                map.fillRect(98, 5, 11, 5);
                map.fillRect(109, 5, 3, 5);
                map.fillRect(112, 4, 8, 6);

                map.fillRect(103, 0, 3, 3);

                myCanvas.spawnSprite(23, 19, 5, 6, 0);
                myCanvas.spawnSprite(24, 24, 6, 6, 0);

                // spawnSprite(47, ...) calls at x 14, 15 and 16 on y 4 have last arguments 0, 1
                // and 2. The group at x 83 to 88 on y 1 counts 0 to 5, so in both groups the last
                // argument equals x minus the group's first x.
                myCanvas.spawnSprite(47, 14, 4, 6, 0);
                myCanvas.spawnSprite(47, 15, 4, 6, 1);
                myCanvas.spawnSprite(47, 16, 4, 6, 2);

                myCanvas.spawnSprite(47, 83, 1, 6, 0);
                myCanvas.spawnSprite(47, 84, 1, 6, 1);
                myCanvas.spawnSprite(47, 85, 1, 6, 2);
                myCanvas.spawnSprite(47, 86, 1, 6, 3);
                myCanvas.spawnSprite(47, 87, 1, 6, 4);
                myCanvas.spawnSprite(47, 88, 1, 6, 5);

                // Five spawnSprite(8, ...) calls, all with last argument 2.
                myCanvas.spawnSprite(8, 25, 3, 3, 2);
                myCanvas.spawnSprite(8, 34, 5, 3, 2);
                myCanvas.spawnSprite(8, 41, 4, 3, 2);
                myCanvas.spawnSprite(8, 96, 5, 3, 2);
                myCanvas.spawnSprite(8, 110, 4, 3, 2);

                // Four spawnSprite(40, ...) calls at x 48, 51, 55 and 60.
                myCanvas.spawnSprite(40, 48, 5, 6, 0);
                myCanvas.spawnSprite(40, 51, 5, 6, 0);
                myCanvas.spawnSprite(40, 55, 4, 6, 0);
                myCanvas.spawnSprite(40, 60, 4, 6, 0);

                // In this 33/34 pair the spawnSprite(33, ...) call takes last argument 3 instead
                // of the 1 most cases use.
                myCanvas.spawnSprite(33, 48, 2, 1, 3);
                myCanvas.spawnSprite(34, 53, 1, 1, 0);

                // Two spawnSprite(0, ...) calls with last argument 0, at (44, 5) and (72, 6).
                myCanvas.spawnSprite(0, 44, 5, 1, 0);
                myCanvas.spawnSprite(0, 72, 6, 1, 0);

                myCanvas.spawnSprite(31, 70, 4, 6, 0);

                myCanvas.spawnSprite(29, 6, 6, 6, 0);
                myCanvas.spawnSprite(29, 103, 4, 6, 0);
                myCanvas.spawnSprite(29, 105, 2, 6, 0);

                myCanvas.spawnSprite(37, 77, 0, 7, 0);

                // Seven runs: (8..10, 6), (31..33, 6), (39..40, 4), (54..56, 6), (59..61, 6),
                // (71..73, 7) and (99..101, 4).
                drawRun(8, 6, 3);
                drawRun(31, 6, 3);

                drawRun(39, 4, 2);
                drawRun(54, 6, 3);
                drawRun(59, 6, 3);

                drawRun(71, 7, 3);
                drawRun(99, 4, 3);

                // spawnSprite(21, ...) calls with last arguments 1, 12 and 13.
                myCanvas.spawnSprite(21, 26, 6, 1, 1);
                myCanvas.spawnSprite(21, 58, 5, 1, 12);
                myCanvas.spawnSprite(21, 112, 3, 1, 13);

                myCanvas.spawnSprite(35, 10, 2, 2, 0);
                myCanvas.spawnSprite(35, 44, 4, 2, 0);

                myCanvas.spawnSprite(2, 117, 3, 1, 0);
                // cursorX becomes 40 after the spawnSprite(2, ...) call.
                map.cursorX = 40;

                map.setOffset(1, 5);
                break;

            // Level 32 keeps cursorX at 30 and ends with setOffset(1, 2). Its spawnSprite(23, ...)
            // calls take fourth argument 2, while every such call in levels 1 to 31 takes 6.
            case 32:
                map.fillRect(0, 3, 4, 7);
                map.fillRect(4, 4, 7, 3);
                // The calls from x 13 chain 13+4=17, 17+2=19, 19+3=22 and 22+1=23, with second
                // arguments 5, 4, 3, 4, 5.
                map.fillRect(13, 5, 4, 5);
                map.fillRect(17, 4, 2, 6);
                map.fillRect(19, 3, 3, 7);
                map.fillRect(22, 4, 1, 7);
                map.fillRect(23, 5, 4, 5);
                map.fillRect(38, 5, 8, 2);
                map.fillRect(42, 4, 2, 7);
                map.fillRect(46, 3, 2, 7);
                map.fillRect(51, 2, 2, 8);
                map.fillRect(55, 3, 4, 7);
                map.fillRect(48, 4, 7, 2);
                map.fillRect(59, 5, 4, 5);

                map.fillRect(62, 0, 9, 2);
                map.fillRect(63, 2, 7, 1);
                map.fillRect(63, 6, 11, 4);
                map.fillRect(70, 5, 2, 1);

                // Three top calls at x 74, 75 and 84, with (75, 1, 11, 3) spanning between the
                // other two.
                map.fillRect(74, 0, 3, 3);
                map.fillRect(75, 1, 11, 3);
                map.fillRect(84, 0, 3, 3);
                map.fillRect(76, 7, 2, 2);
                map.fillRect(80, 6, 2, 2);
                map.fillRect(84, 7, 2, 2);
                map.fillRect(88, 8, 10, 2);

                map.fillRect(91, 0, 4, 4);
                map.fillRect(91, 7, 4, 1);

                map.fillRect(98, 8, 17, 1);
                map.fillRect(102, 7, 2, 3);

                map.fillRect(111, 2, 9, 2);
                map.fillRect(115, 4, 2, 6);

                // Three spawnSprite(23, ...) calls on y 5 at x 28, 31 and 34 with fourth argument
                // 2, and one spawnSprite(24, ...) at (22, 4) with fourth argument 6.
                myCanvas.spawnSprite(23, 28, 5, 2, 0);
                myCanvas.spawnSprite(23, 31, 5, 2, 0);
                myCanvas.spawnSprite(23, 34, 5, 2, 0);

                myCanvas.spawnSprite(24, 22, 4, 6, 0);

                myCanvas.spawnSprite(23, 104, 4, 2, 0);
                myCanvas.spawnSprite(23, 106, 6, 2, 0);
                myCanvas.spawnSprite(23, 107, 2, 2, 0);
                myCanvas.spawnSprite(24, 103, 7, 6, 0);

                // spawnSprite(47, ...) calls come in two pairs and a group of four, all on y 4
                // with last argument 0.
                myCanvas.spawnSprite(47, 76, 4, 6, 0);
                myCanvas.spawnSprite(47, 77, 4, 6, 0);

                myCanvas.spawnSprite(47, 84, 4, 6, 0);
                myCanvas.spawnSprite(47, 85, 4, 6, 0);

                myCanvas.spawnSprite(47, 91, 4, 6, 0);
                myCanvas.spawnSprite(47, 92, 4, 6, 0);
                myCanvas.spawnSprite(47, 93, 4, 6, 0);
                myCanvas.spawnSprite(47, 94, 4, 6, 0);

                myCanvas.spawnSprite(40, 65, 3, 6, 0);
                myCanvas.spawnSprite(40, 68, 3, 6, 0);

                // spawnSprite(8, ...) calls: three with last argument 2 and one with 1 at (113,
                // 1).
                myCanvas.spawnSprite(8, 20, 2, 3, 2);
                myCanvas.spawnSprite(8, 58, 2, 3, 2);
                myCanvas.spawnSprite(8, 100, 7, 3, 2);
                myCanvas.spawnSprite(8, 113, 1, 3, 1);

                // spawnSprite(31, ...) calls at (5,1), (9,2) and (109,4).
                myCanvas.spawnSprite(31, 5, 1, 6, 0);
                myCanvas.spawnSprite(31, 9, 2, 6, 0);

                myCanvas.spawnSprite(31, 109, 4, 6, 0);

                myCanvas.spawnSprite(29, 25, 4, 6, 0);
                myCanvas.spawnSprite(29, 40, 3, 6, 0);
                myCanvas.spawnSprite(29, 45, 1, 6, 0);

                myCanvas.spawnSprite(42, 67, 5, 6, 0);

                // Eleven runs, two of length 3 and nine of length 2, giving 24 sprites.
                drawRun(6, 3, 3);
                drawRun(13, 4, 3);

                // The runs start at (42,3), (46,2) and (51,1), so x rises while the row drops by
                // one each time.
                drawRun(42, 3, 2);
                drawRun(46, 2, 2);
                drawRun(51, 1, 2);
                drawRun(60, 4, 2);

                drawRun(80, 5, 2);
                drawRun(97, 7, 2);
                drawRun(106, 5, 2);

                drawRun(104, 3, 2);
                drawRun(107, 1, 2);

                myCanvas.spawnSprite(35, 32, 4, 2, 0);
                myCanvas.spawnSprite(35, 109, 4, 2, 0);

                // spawnSprite(21, ...) calls with last arguments 1, 12 and 3.
                myCanvas.spawnSprite(21, 19, 2, 1, 1);
                myCanvas.spawnSprite(21, 71, 4, 1, 12);
                myCanvas.spawnSprite(21, 113, 7, 1, 3);

                myCanvas.spawnSprite(2, 117, 1, 1, 0);
                map.setOffset(1, 2);
                break;

            // Level 33 sets cursorX to 40 and ends with setOffset(1, 5), the same pair level 31
            // uses.
            case 33:
                map.fillRect(0, 6, 10, 4);
                map.fillRect(10, 8, 8, 2);
                map.fillRect(12, 0, 3, 5);

                map.fillRect(24, 3, 4, 7);
                map.fillRect(31, 4, 6, 6);
                map.fillRect(40, 4, 7, 3);
                map.fillRect(41, 7, 5, 1);

                map.fillRect(49, 6, 16, 3);
                map.fillRect(50, 9, 15, 1);
                map.fillRect(53, 0, 8, 2);

                // fillRect(69, 3, 11, 7) is followed by calls that step down through x 82, 85 and
                // 90 with second arguments 4, 5 and 6.
                map.fillRect(69, 3, 11, 7);
                map.fillRect(82, 4, 6, 2);
                map.fillRect(85, 5, 6, 2);
                map.fillRect(90, 6, 2, 2);

                map.fillRect(92, 6, 12, 4);
                map.fillRect(97, 0, 3, 3);

                map.fillRect(104, 5, 2, 4);
                map.fillRect(114, 5, 6, 4);
                // fillRect(52, 1, 1, 1) is the last fill, issued after the x 114 call.
                map.fillRect(52, 1, 1, 1);

                // Three groups pair spawnSprite(23, ...) calls (fourth argument 2) with one
                // spawnSprite(24, ...) (fourth argument 6): x 17-20 with 24 at 9, x 107-111 with
                // 24 at 104, and (49, 2) with 24 at 46.
                myCanvas.spawnSprite(23, 17, 5, 2, 0);
                myCanvas.spawnSprite(23, 18, 7, 2, 0);
                myCanvas.spawnSprite(23, 20, 3, 2, 0);

                myCanvas.spawnSprite(24, 9, 7, 6, 0);

                myCanvas.spawnSprite(23, 107, 5, 2, 0);
                myCanvas.spawnSprite(23, 109, 5, 2, 0);
                myCanvas.spawnSprite(23, 111, 5, 2, 0);
                myCanvas.spawnSprite(24, 104, 5, 6, 0);

                myCanvas.spawnSprite(23, 49, 2, 2, 0);
                myCanvas.spawnSprite(24, 46, 5, 6, 0);

                myCanvas.spawnSprite(0, 66, 7, 1, 0);

                myCanvas.spawnSprite(33, 54, 2, 1, 1);
                myCanvas.spawnSprite(34, 52, 0, 1, 0);

                myCanvas.spawnSprite(42, 9, 5, 6, 0);

                myCanvas.spawnSprite(37, 26, 0, 7, 0);

                // spawnSprite(8, ...) calls with last argument 2 at x 35, 60, 64 and 94, and one
                // ending in 8, 10 at (45, 3).
                myCanvas.spawnSprite(8, 35, 3, 3, 2);

                myCanvas.spawnSprite(8, 60, 5, 3, 2);
                myCanvas.spawnSprite(8, 64, 5, 3, 2);

                myCanvas.spawnSprite(8, 94, 5, 3, 2);
                myCanvas.spawnSprite(8, 45, 3, 8, 10);

                myCanvas.spawnSprite(28, 53, 2, 6, 0);

                // Three spawnSprite(40, ...) calls on y 2 at x 71, 74 and 77, three apart.
                myCanvas.spawnSprite(40, 71, 2, 6, 0);
                myCanvas.spawnSprite(40, 74, 2, 6, 0);
                myCanvas.spawnSprite(40, 77, 2, 6, 0);

                myCanvas.spawnSprite(29, 84, 2, 6, 0);
                myCanvas.spawnSprite(31, 89, 2, 6, 0);

                myCanvas.spawnSprite(31, 108, 3, 6, 0);

                // Six spawnSprite(47, ...) calls in two runs of three consecutive x values: 12-14
                // on y 5 and 97-99 on y 3.
                myCanvas.spawnSprite(47, 12, 5, 6, 0);
                myCanvas.spawnSprite(47, 13, 5, 6, 0);
                myCanvas.spawnSprite(47, 14, 5, 6, 0);
                myCanvas.spawnSprite(47, 97, 3, 6, 0);
                myCanvas.spawnSprite(47, 98, 3, 6, 0);
                myCanvas.spawnSprite(47, 99, 3, 6, 0);

                myCanvas.spawnSprite(21, 27, 2, 1, 1);

                myCanvas.spawnSprite(21, 51, 5, 1, 2);
                myCanvas.spawnSprite(21, 101, 5, 1, 3);

                // Ten runs. drawRun(72, 2, 2) and drawRun(75, 2, 2) cover (72,2), (73,2), (75,2)
                // and (76,2), so x 74 gets no sprite.
                drawRun(4, 5, 3);

                drawRun(14, 7, 3);

                drawRun(32, 3, 3);
                drawRun(41, 3, 3);

                drawRun(61, 5, 3);
                drawRun(72, 2, 2);
                drawRun(75, 2, 2);

                drawRun(85, 3, 3);
                drawRun(97, 5, 3);
                drawRun(114, 4, 3);

                myCanvas.spawnSprite(2, 117, 4, 1, 0);
                // cursorX becomes 40 after the spawnSprite(2, ...) call.
                map.cursorX = 40;

                map.setOffset(1, 5);
                break;

            // Level 34 keeps cursorX at 30 and ends with setOffset(1, 2). It has the longest run
            // in the switch, drawRun(99, 5, 6).
            case 34:
                // Four calls at x 0 whose third argument shrinks 7, 3, 2, 1 as the second goes 3,
                // 4, 5, 6.
                map.fillRect(0, 3, 7, 1);
                map.fillRect(0, 4, 3, 1);
                map.fillRect(0, 5, 2, 1);
                map.fillRect(0, 6, 1, 4);

                map.fillRect(9, 3, 10, 1);
                map.fillRect(12, 4, 4, 1);
                map.fillRect(13, 5, 2, 5);

                map.fillRect(22, 4, 14, 3);
                map.fillRect(24, 7, 4, 3);

                map.fillRect(43, 4, 7, 3);
                map.fillRect(44, 3, 1, 1);
                map.fillRect(45, 7, 3, 3);

                map.fillRect(52, 7, 11, 3);
                map.fillRect(63, 8, 3, 2);

                // fillRect(56, 0, 4, 3) is followed by single cells at (56, 3) and (59, 3). The
                // same shape recurs at (86, 0, 4, 3) with (86, 3) and (89, 3).
                map.fillRect(56, 0, 4, 3);
                map.fillRect(56, 3, 1, 1);
                map.fillRect(59, 3, 1, 1);

                map.fillRect(74, 0, 3, 2);
                map.fillRect(75, 2, 1, 2);

                map.fillRect(84, 7, 8, 3);
                map.fillRect(86, 0, 4, 3);
                map.fillRect(86, 3, 1, 1);
                map.fillRect(89, 3, 1, 1);

                map.fillRect(92, 6, 15, 4);

                map.fillRect(96, 0, 10, 3);
                map.fillRect(107, 7, 13, 3);
                map.fillRect(112, 0, 2, 5);

                // Three 23/24 groups, each with one spawnSprite(24, ...) (fourth argument 6). The
                // 23 calls take fourth argument 2.
                myCanvas.spawnSprite(23, 37, 5, 2, 0);
                myCanvas.spawnSprite(23, 40, 5, 2, 0);
                myCanvas.spawnSprite(24, 44, 3, 6, 0);

                myCanvas.spawnSprite(23, 67, 8, 2, 0);
                myCanvas.spawnSprite(23, 69, 6, 2, 0);
                myCanvas.spawnSprite(23, 71, 4, 2, 0);
                myCanvas.spawnSprite(24, 62, 7, 6, 0);

                myCanvas.spawnSprite(23, 75, 8, 2, 0);
                myCanvas.spawnSprite(23, 78, 7, 2, 0);
                myCanvas.spawnSprite(23, 81, 7, 2, 0);
                myCanvas.spawnSprite(24, 75, 3, 6, 0);

                // Four spawnSprite(42, ...) calls, three on y 2 at x 13, 14 and 16 and one at (58,
                // 6).
                myCanvas.spawnSprite(42, 13, 2, 6, 0);
                myCanvas.spawnSprite(42, 14, 2, 6, 0);
                myCanvas.spawnSprite(42, 16, 2, 6, 0);
                myCanvas.spawnSprite(42, 58, 6, 6, 0);

                // Two spawnSprite(8, ...) calls with last argument 2 and one ending in 8, 10 at
                // (33, 3).
                myCanvas.spawnSprite(8, 25, 3, 3, 2);
                myCanvas.spawnSprite(8, 115, 6, 3, 2);
                myCanvas.spawnSprite(8, 33, 3, 8, 10);

                myCanvas.spawnSprite(37, 48, 0, 7, 0);

                myCanvas.spawnSprite(29, 54, 6, 6, 0);
                myCanvas.spawnSprite(29, 94, 4, 6, 0);

                myCanvas.spawnSprite(47, 56, 4, 6, 0);
                myCanvas.spawnSprite(47, 59, 4, 6, 0);

                myCanvas.spawnSprite(47, 86, 4, 6, 0);
                myCanvas.spawnSprite(47, 89, 4, 6, 0);

                // Ten spawnSprite(47, ...) calls on y 3, at every x from 96 to 105.
                myCanvas.spawnSprite(47, 96, 3, 6, 0);
                myCanvas.spawnSprite(47, 97, 3, 6, 0);
                myCanvas.spawnSprite(47, 98, 3, 6, 0);
                myCanvas.spawnSprite(47, 99, 3, 6, 0);
                myCanvas.spawnSprite(47, 100, 3, 6, 0);
                myCanvas.spawnSprite(47, 101, 3, 6, 0);
                myCanvas.spawnSprite(47, 102, 3, 6, 0);
                myCanvas.spawnSprite(47, 103, 3, 6, 0);
                myCanvas.spawnSprite(47, 104, 3, 6, 0);
                myCanvas.spawnSprite(47, 105, 3, 6, 0);

                myCanvas.spawnSprite(40, 57, 3, 6, 0);
                myCanvas.spawnSprite(40, 87, 3, 6, 0);

                drawRun(4, 2, 3);

                drawRun(28, 3, 3);
                drawRun(60, 6, 3);
                drawRun(86, 6, 3);
                // drawRun(99, 5, 6) spawns six sprites at x 99 through 104 on row 5.
                drawRun(99, 5, 6);

                drawRun(109, 6, 3);

                // spawnSprite(21, ...) calls with last arguments 1, 12 and 3.
                myCanvas.spawnSprite(21, 10, 2, 1, 1);
                myCanvas.spawnSprite(21, 44, 2, 1, 12);
                myCanvas.spawnSprite(21, 108, 6, 1, 3);

                myCanvas.spawnSprite(2, 117, 6, 1, 0);
                map.setOffset(1, 2);
                break;

            // Level 35 sets cursorX to 35 and ends with setOffset(1, 7).
            case 35:
                map.fillRect(0, 8, 5, 2);
                map.fillRect(5, 7, 9, 3);
                map.fillRect(8, 6, 3, 4);
                // Two identical shapes ten columns apart: (23, 0, 3, 1) with (24, 0, 2, 2), and
                // (33, 0, 3, 1) with (34, 0, 2, 2).
                map.fillRect(23, 0, 3, 1);
                map.fillRect(24, 0, 2, 2);

                map.fillRect(33, 0, 3, 1);
                map.fillRect(34, 0, 2, 2);
                map.fillRect(45, 3, 3, 7);

                map.fillRect(50, 4, 6, 3);
                map.fillRect(52, 5, 12, 5);
                map.fillRect(66, 4, 3, 6);

                map.fillRect(69, 3, 6, 4);
                map.fillRect(75, 2, 5, 4);
                map.fillRect(80, 2, 3, 8);
                map.fillRect(87, 8, 2, 2);
                map.fillRect(89, 0, 2, 5);
                map.fillRect(96, 8, 11, 2);

                map.fillRect(100, 0, 4, 3);
                map.fillRect(100, 3, 1, 1);
                map.fillRect(103, 3, 1, 1);

                map.fillRect(107, 7, 4, 3);
                map.fillRect(111, 6, 9, 4);

                // Ten spawnSprite(23, ...) calls with fourth argument 2, from x 16 to 41.
                myCanvas.spawnSprite(23, 16, 6, 2, 0);
                myCanvas.spawnSprite(23, 18, 4, 2, 0);
                myCanvas.spawnSprite(23, 20, 2, 2, 0);
                myCanvas.spawnSprite(23, 23, 4, 2, 0);
                myCanvas.spawnSprite(23, 27, 4, 2, 0);
                myCanvas.spawnSprite(23, 30, 2, 2, 0);
                myCanvas.spawnSprite(23, 33, 4, 2, 0);
                myCanvas.spawnSprite(23, 35, 6, 2, 0);
                myCanvas.spawnSprite(23, 39, 5, 2, 0);
                myCanvas.spawnSprite(23, 41, 3, 2, 0);

                // Three spawnSprite(24, ...) calls. Those at x 24 and 34 share x with the second
                // call of each shape above and with the spawnSprite(28, ...) calls further down.
                myCanvas.spawnSprite(24, 10, 6, 6, 0);
                myCanvas.spawnSprite(24, 24, 1, 6, 0);
                myCanvas.spawnSprite(24, 34, 1, 6, 0);

                // Two spawnSprite(0, ...) calls, with last arguments 0 and 1.
                myCanvas.spawnSprite(0, 84, 3, 1, 0);
                myCanvas.spawnSprite(0, 91, 8, 1, 1);

                myCanvas.spawnSprite(8, 9, 5, 3, 2);
                myCanvas.spawnSprite(8, 53, 3, 3, 2);
                myCanvas.spawnSprite(8, 100, 7, 3, 2);
                myCanvas.spawnSprite(8, 109, 6, 3, 1);
                myCanvas.spawnSprite(8, 114, 5, 3, 2);

                myCanvas.spawnSprite(28, 24, 2, 6, 0);
                myCanvas.spawnSprite(28, 34, 2, 6, 0);
                // Single spawns from x 47 to 103 with first arguments 37, 8, 29, 42, 40 and 47.
                myCanvas.spawnSprite(37, 47, 0, 7, 0);
                myCanvas.spawnSprite(8, 62, 4, 8, 10);
                myCanvas.spawnSprite(29, 70, 2, 6, 0);
                myCanvas.spawnSprite(42, 73, 2, 6, 0);
                myCanvas.spawnSprite(42, 77, 1, 6, 0);
                myCanvas.spawnSprite(42, 79, 1, 6, 0);
                myCanvas.spawnSprite(40, 89, 5, 6, 0);
                myCanvas.spawnSprite(40, 101, 3, 6, 0);
                myCanvas.spawnSprite(47, 100, 4, 6, 0);
                myCanvas.spawnSprite(47, 103, 4, 6, 0);

                // Six 3-cell runs, eighteen sprites.
                drawRun(5, 6, 3);
                drawRun(45, 2, 3);
                drawRun(58, 4, 3);
                drawRun(97, 7, 3);
                drawRun(102, 7, 3);
                drawRun(111, 5, 3);

                // spawnSprite(21, ...) calls with last arguments 1, 12 and 13.
                myCanvas.spawnSprite(21, 12, 6, 1, 1);
                myCanvas.spawnSprite(21, 55, 3, 1, 12);
                myCanvas.spawnSprite(21, 107, 6, 1, 13);
                myCanvas.spawnSprite(2, 117, 5, 1, 0);
                map.cursorX = 35;
                map.setOffset(1, 7);
                break;

            // Level 36 sets cursorX to 35 like level 35 and ends with setOffset(0, 5).
            case 36:
                map.fillRect(0, 0, 5, 3);
                map.fillRect(0, 6, 5, 4);
                map.fillRect(12, 7, 5, 3);

                map.fillRect(17, 6, 2, 4);
                map.fillRect(19, 0, 4, 2);
                map.fillRect(19, 5, 4, 5);

                // Calls around x 30 to 46. (33, 6, 7, 4) lies between (34, 5, 3, 5) and (38, 5, 2,
                // 5), which start on y 5.
                map.fillRect(30, 5, 3, 3);
                map.fillRect(34, 5, 3, 5);
                map.fillRect(33, 6, 7, 4);
                map.fillRect(38, 5, 2, 5);
                map.fillRect(40, 5, 7, 2);

                map.fillRect(54, 0, 3, 4);
                map.fillRect(55, 4, 1, 1);
                map.fillRect(66, 4, 3, 6);
                map.fillRect(69, 3, 6, 7);

                map.fillRect(78, 0, 4, 6);
                map.fillRect(78, 9, 4, 1);

                map.fillRect(89, 7, 3, 3);
                map.fillRect(94, 5, 7, 5);

                map.fillRect(101, 3, 4, 7);
                map.fillRect(108, 2, 3, 5);
                map.fillRect(111, 3, 9, 4);

                // Three spawnSprite(31, ...) calls at (7,4), (10,3) and (48,3).
                myCanvas.spawnSprite(31, 7, 4, 6, 0);
                myCanvas.spawnSprite(31, 10, 3, 6, 0);
                myCanvas.spawnSprite(31, 48, 3, 6, 0);

                myCanvas.spawnSprite(0, 25, 5, 1, 1);

                // Five spawnSprite(23, ...) calls from x 48 to 62 and one spawnSprite(24, ...) at
                // (55, 4).
                myCanvas.spawnSprite(23, 48, 5, 6, 0);
                myCanvas.spawnSprite(23, 51, 5, 6, 0);
                myCanvas.spawnSprite(23, 55, 7, 6, 0);
                myCanvas.spawnSprite(23, 59, 7, 6, 0);
                myCanvas.spawnSprite(23, 62, 5, 6, 0);
                myCanvas.spawnSprite(24, 55, 4, 6, 0);

                // spawnSprite(23, ...) at (83, 9) and (86, 8), and a spawnSprite(24, ...) at (74,
                // 8).
                myCanvas.spawnSprite(23, 83, 9, 6, 0);
                myCanvas.spawnSprite(23, 86, 8, 6, 0);
                myCanvas.spawnSprite(24, 74, 8, 6, 0);

                // Two runs of four spawnSprite(47, ...) calls, all with last argument 0: x 19-22
                // on y 2 and x 78-81 on y 6.
                myCanvas.spawnSprite(47, 19, 2, 6, 0);
                myCanvas.spawnSprite(47, 20, 2, 6, 0);
                myCanvas.spawnSprite(47, 21, 2, 6, 0);
                myCanvas.spawnSprite(47, 22, 2, 6, 0);

                myCanvas.spawnSprite(47, 78, 6, 6, 0);
                myCanvas.spawnSprite(47, 79, 6, 6, 0);
                myCanvas.spawnSprite(47, 80, 6, 6, 0);
                myCanvas.spawnSprite(47, 81, 6, 6, 0);

                myCanvas.spawnSprite(40, 33, 5, 6, 0);
                myCanvas.spawnSprite(40, 37, 5, 6, 0);

                // spawnSprite(8, ...) calls with last argument 2 at (15, 6) and (97, 4), and one
                // ending in 8, 10 at (44, 4).
                myCanvas.spawnSprite(8, 15, 6, 3, 2);

                myCanvas.spawnSprite(8, 97, 4, 3, 2);

                myCanvas.spawnSprite(8, 44, 4, 8, 10);

                myCanvas.spawnSprite(37, 71, 0, 7, 0);
                myCanvas.spawnSprite(29, 103, 2, 6, 0);

                // Six 3-cell runs, including (2..4, 5) near the start.
                drawRun(2, 5, 3);

                drawRun(20, 4, 3);
                drawRun(34, 4, 3);
                drawRun(70, 2, 3);
                drawRun(89, 6, 3);
                drawRun(98, 4, 3);

                myCanvas.spawnSprite(21, 19, 4, 1, 1);
                myCanvas.spawnSprite(21, 73, 2, 1, 2);
                myCanvas.spawnSprite(21, 110, 1, 1, 13);

                myCanvas.spawnSprite(2, 117, 2, 1, 0);
                // cursorX becomes 35 after the spawnSprite(2, ...) call.
                map.cursorX = 35;
                map.setOffset(0, 5);
                break;

            // Level 37 has three spawnSprite(0, ...) calls, the most of any case. It sets cursorX
            // to 40 and ends with setOffset(0, 2).
            case 37:
                map.fillRect(0, 3, 5, 7);
                map.fillRect(5, 5, 7, 2);
                map.fillRect(5, 9, 10, 1);

                // Top and bottom calls at x 15 and 18 frame a gap on rows 3 to 5; (24, 0, 3, 4)
                // then extends the top.
                map.fillRect(15, 0, 3, 3);
                map.fillRect(15, 6, 3, 4);
                map.fillRect(18, 0, 6, 2);
                map.fillRect(24, 0, 3, 4);
                map.fillRect(18, 7, 10, 3);

                map.fillRect(32, 2, 3, 8);
                map.fillRect(38, 0, 3, 5);
                map.fillRect(38, 8, 5, 2);
                map.fillRect(43, 7, 5, 3);
                map.fillRect(48, 6, 5, 4);

                map.fillRect(55, 2, 7, 2);
                map.fillRect(61, 3, 4, 7);
                map.fillRect(65, 4, 15, 6);
                map.fillRect(71, 0, 5, 2);

                map.fillRect(88, 6, 7, 4);
                map.fillRect(99, 2, 3, 6);
                map.fillRect(105, 3, 6, 4);
                map.fillRect(114, 5, 6, 5);

                // fillRect(13, 8, 2, 1) is issued last, after the x 114 call.
                map.fillRect(13, 8, 2, 1);

                myCanvas.spawnSprite(0, 29, 6, 1, 0);
                myCanvas.spawnSprite(0, 81, 6, 1, 1);
                myCanvas.spawnSprite(0, 96, 6, 1, 0);

                // The 33/34 pair here is at (16, 3) and (7, 8).
                myCanvas.spawnSprite(33, 16, 3, 1, 1);
                myCanvas.spawnSprite(34, 7, 8, 1, 0);

                myCanvas.spawnSprite(23, 50, 4, 6, 0);
                myCanvas.spawnSprite(23, 52, 2, 6, 0);
                myCanvas.spawnSprite(24, 48, 6, 6, 0);

                // spawnSprite(47, ...) calls at x 38, 39 and 40 with last arguments 0, 1 and 2,
                // matching x minus 38.
                myCanvas.spawnSprite(47, 38, 5, 6, 0);
                myCanvas.spawnSprite(47, 39, 5, 6, 1);
                myCanvas.spawnSprite(47, 40, 5, 6, 2);

                myCanvas.spawnSprite(42, 68, 3, 6, 0);
                myCanvas.spawnSprite(42, 74, 3, 6, 0);
                myCanvas.spawnSprite(42, 76, 3, 6, 0);

                // Five spawnSprite(8, ...) calls, all with last argument 2, and one ending in 8,
                // 10 at (26, 6) further down.
                myCanvas.spawnSprite(8, 6, 8, 3, 2);
                myCanvas.spawnSprite(8, 10, 4, 3, 2);
                myCanvas.spawnSprite(8, 46, 6, 3, 2);
                myCanvas.spawnSprite(8, 91, 5, 3, 2);
                myCanvas.spawnSprite(8, 109, 2, 3, 2);

                myCanvas.spawnSprite(40, 18, 2, 6, 0);
                myCanvas.spawnSprite(40, 22, 2, 6, 0);

                myCanvas.spawnSprite(8, 26, 6, 8, 10);

                myCanvas.spawnSprite(29, 20, 6, 6, 0);
                myCanvas.spawnSprite(37, 57, 0, 7, 0);

                // Seven 3-cell runs, twenty-one sprites.
                drawRun(7, 4, 3);
                drawRun(22, 6, 3);
                drawRun(43, 6, 3);
                drawRun(58, 1, 3);
                drawRun(70, 3, 3);
                drawRun(106, 2, 3);
                drawRun(114, 4, 3);

                // spawnSprite(21, ...) calls with last arguments 1, 12 and 13.
                myCanvas.spawnSprite(21, 33, 1, 1, 1);
                myCanvas.spawnSprite(21, 64, 2, 1, 12);
                myCanvas.spawnSprite(21, 101, 1, 1, 13);

                myCanvas.spawnSprite(2, 117, 4, 1, 0);
                map.cursorX = 40;
                map.setOffset(0, 2);
                break;

            // Level 38 sets cursorX to 45, as levels 8 and 9 do. It ends with setOffset(1, 8), the
            // largest second argument any case passes.
            case 38:
                // The top-left calls chain 0+5=5, 5+4=9 and 9+7=16, with fourth arguments 6, 5, 4,
                // followed by (16, 2, 2, 2).
                map.fillRect(0, 0, 5, 6);
                map.fillRect(5, 0, 4, 5);
                map.fillRect(9, 0, 7, 4);
                map.fillRect(16, 2, 2, 2);
                map.fillRect(0, 9, 8, 1);

                map.fillRect(8, 8, 3, 2);
                map.fillRect(11, 7, 6, 3);
                map.fillRect(17, 8, 13, 2);

                map.fillRect(22, 0, 6, 5);
                map.fillRect(34, 2, 9, 2);
                map.fillRect(34, 8, 6, 2);
                map.fillRect(36, 4, 2, 4);

                map.fillRect(46, 0, 3, 6);
                map.fillRect(47, 6, 1, 1);
                map.fillRect(56, 0, 2, 4);
                map.fillRect(56, 7, 2, 3);

                map.fillRect(60, 7, 4, 3);
                map.fillRect(62, 0, 12, 2);
                map.fillRect(64, 6, 4, 4);
                map.fillRect(68, 5, 3, 5);

                map.fillRect(73, 6, 4, 4);
                map.fillRect(79, 5, 4, 5);
                map.fillRect(85, 4, 4, 6);

                map.fillRect(91, 5, 4, 5);
                map.fillRect(97, 6, 4, 4);
                map.fillRect(103, 7, 17, 3);
                map.fillRect(107, 6, 4, 1);

                // Two 23/24 groups, at x 16-20 and x 41-53. The spawnSprite(24, ...) at (46, 0)
                // takes third argument 0.
                myCanvas.spawnSprite(23, 20, 2, 6, 0);
                myCanvas.spawnSprite(23, 18, 4, 6, 0);
                myCanvas.spawnSprite(23, 19, 6, 6, 0);
                myCanvas.spawnSprite(24, 16, 7, 6, 0);

                myCanvas.spawnSprite(23, 43, 5, 6, 0);
                myCanvas.spawnSprite(23, 41, 8, 6, 0);
                myCanvas.spawnSprite(23, 45, 9, 6, 0);
                myCanvas.spawnSprite(23, 49, 9, 6, 0);
                myCanvas.spawnSprite(23, 53, 8, 6, 0);
                myCanvas.spawnSprite(24, 46, 0, 6, 0);

                myCanvas.spawnSprite(33, 26, 5, 1, 1);
                myCanvas.spawnSprite(34, 16, 1, 1, 0);

                myCanvas.spawnSprite(0, 31, 8, 1, 0);

                // One spawnSprite(28, ...) and two spawnSprite(29, ...) calls at x 10, 12 and 15,
                // with y rising 4, 5, 6.
                myCanvas.spawnSprite(28, 10, 4, 6, 0);
                myCanvas.spawnSprite(29, 12, 5, 6, 0);
                myCanvas.spawnSprite(29, 15, 6, 6, 0);

                myCanvas.spawnSprite(29, 105, 5, 6, 0);

                myCanvas.spawnSprite(47, 22, 5, 6, 0);
                myCanvas.spawnSprite(47, 23, 5, 6, 0);
                myCanvas.spawnSprite(47, 24, 5, 6, 0);
                myCanvas.spawnSprite(47, 65, 2, 6, 0);

                // spawnSprite(8, ...) calls ending in 8, 10 at (34, 7) and (116, 6).
                myCanvas.spawnSprite(8, 34, 7, 8, 10);
                myCanvas.spawnSprite(8, 116, 6, 8, 10);

                // Four spawnSprite(8, ...) calls ending in 3. Only (70, 4) takes last argument 2.
                myCanvas.spawnSprite(8, 37, 1, 3, 1);
                myCanvas.spawnSprite(8, 62, 6, 3, 1);
                myCanvas.spawnSprite(8, 70, 4, 3, 2);
                myCanvas.spawnSprite(8, 109, 5, 3, 1);

                myCanvas.spawnSprite(40, 39, 1, 6, 0);
                myCanvas.spawnSprite(40, 93, 4, 6, 0);
                myCanvas.spawnSprite(40, 99, 5, 6, 0);

                myCanvas.spawnSprite(31, 58, 5, 6, 0);
                // Three spawnSprite(37, ...) calls on y 0 at x 75, 81 and 86.
                myCanvas.spawnSprite(37, 75, 0, 7, 0);
                myCanvas.spawnSprite(37, 81, 0, 7, 0);
                myCanvas.spawnSprite(37, 86, 0, 7, 0);

                // Seven 3-cell runs, twenty-one sprites.
                drawRun(8, 7, 3);
                drawRun(40, 1, 3);
                drawRun(64, 5, 3);
                drawRun(74, 5, 3);
                drawRun(86, 3, 3);
                drawRun(104, 6, 3);
                drawRun(112, 6, 3);

                myCanvas.spawnSprite(21, 35, 7, 1, 1);
                // The middle spawnSprite(21, ...) call takes last argument 12.
                myCanvas.spawnSprite(21, 85, 3, 1, 12);
                myCanvas.spawnSprite(21, 110, 5, 1, 3);

                myCanvas.spawnSprite(2, 117, 6, 1, 0);
                map.cursorX = 45;
                map.setOffset(1, 8);
                break;

            // Level 39 sets cursorX to 40 and ends with setOffset(1, 2).
            case 39:
                map.fillRect(0, 3, 6, 7);
                map.fillRect(9, 5, 4, 3);
                map.fillRect(16, 5, 4, 3);
                map.fillRect(23, 6, 6, 4);
                map.fillRect(29, 5, 4, 5);
                map.fillRect(29, 0, 4, 2);
                map.fillRect(33, 0, 17, 1);
                map.fillRect(45, 5, 5, 5);
                // Between x 50 and 65 the calls alternate top and bottom pieces at nearby x, plus
                // single cells at (59, 4), (61, 4) and (62, 2).
                map.fillRect(50, 0, 2, 3);
                map.fillRect(50, 7, 2, 3);
                map.fillRect(52, 0, 4, 4);
                map.fillRect(52, 8, 6, 2);
                map.fillRect(56, 0, 3, 3);
                map.fillRect(58, 7, 5, 3);
                map.fillRect(59, 0, 3, 4);
                map.fillRect(59, 4, 1, 1);
                map.fillRect(61, 4, 1, 1);
                map.fillRect(62, 2, 1, 1);
                map.fillRect(63, 8, 2, 2);
                // From x 72 the calls chain 72+5=77, 77+6=83 and 83+9=92. Three calls at x 92, 98
                // and 104, six apart, each take third argument 4. The last two start at 110 and
                // 115, and 115 + 5 = 120.
                map.fillRect(72, 3, 5, 7);
                map.fillRect(77, 4, 6, 6);
                map.fillRect(83, 3, 9, 3);
                map.fillRect(92, 4, 4, 6);
                map.fillRect(98, 4, 4, 6);
                map.fillRect(104, 4, 4, 6);
                map.fillRect(110, 3, 5, 7);
                map.fillRect(115, 2, 5, 8);

                myCanvas.spawnSprite(0, 34, 5, 1, 1);

                // spawnSprite(18, ...) at (50, 3), then three spawnSprite(23, ...) calls and one
                // spawnSprite(24, ...) between x 62 and 69.
                myCanvas.spawnSprite(18, 50, 3, 6, 0);
                myCanvas.spawnSprite(23, 68, 6, 6, 0);
                myCanvas.spawnSprite(23, 65, 4, 6, 0);
                myCanvas.spawnSprite(23, 69, 2, 6, 0);
                myCanvas.spawnSprite(24, 62, 7, 6, 0);

                myCanvas.spawnSprite(33, 72, 0, 1, 1);
                myCanvas.spawnSprite(34, 62, 1, 1, 0);

                myCanvas.spawnSprite(31, 8, 1, 6, 0);
                myCanvas.spawnSprite(31, 79, 2, 6, 0);
                myCanvas.spawnSprite(31, 81, 1, 6, 0);

                // Four spawnSprite(8, ...) calls ending in 3, with last argument 2 except (112, 2)
                // with 1, and two ending in 8, 10 below.
                myCanvas.spawnSprite(8, 18, 4, 3, 2);
                myCanvas.spawnSprite(8, 56, 7, 3, 2);
                myCanvas.spawnSprite(8, 75, 2, 3, 2);
                myCanvas.spawnSprite(8, 112, 2, 3, 1);

                myCanvas.spawnSprite(8, 49, 4, 8, 10);
                myCanvas.spawnSprite(8, 88, 2, 8, 10);

                myCanvas.spawnSprite(29, 25, 5, 6, 0);
                myCanvas.spawnSprite(29, 94, 2, 6, 0);

                // Four spawnSprite(47, ...) calls at x 29 to 32 on y 2.
                myCanvas.spawnSprite(47, 29, 2, 6, 0);
                myCanvas.spawnSprite(47, 30, 2, 6, 0);
                myCanvas.spawnSprite(47, 31, 2, 6, 0);
                myCanvas.spawnSprite(47, 32, 2, 6, 0);

                myCanvas.spawnSprite(28, 40, 1, 6, 0);
                myCanvas.spawnSprite(28, 45, 1, 6, 0);

                myCanvas.spawnSprite(27, 53, 4, 6, 0);
                myCanvas.spawnSprite(27, 57, 3, 6, 0);

                myCanvas.spawnSprite(40, 60, 4, 6, 0);

                // Two spawnSprite(37, ...) calls on y 0 at x 100 and 105.
                myCanvas.spawnSprite(37, 100, 0, 7, 0);
                myCanvas.spawnSprite(37, 105, 0, 7, 0);

                drawRun(3, 2, 2);
                drawRun(26, 5, 2);

                drawRun(46, 4, 2);
                drawRun(53, 8, 2);

                // Three 3-cell runs: (78..80, 3), (84..86, 2) and (98..100, 3).
                drawRun(78, 3, 3);
                drawRun(84, 2, 3);
                drawRun(98, 3, 3);
                myCanvas.spawnSprite(21, 11, 4, 1, 1);
                myCanvas.spawnSprite(21, 58, 6, 1, 12);
                myCanvas.spawnSprite(21, 105, 3, 1, 3);

                myCanvas.spawnSprite(2, 117, 1, 1, 0);
                // cursorX becomes 40 after the spawnSprite(2, ...) call.
                map.cursorX = 40;

                map.setOffset(1, 2);
                break;

            // Level 40, the last case, keeps cursorX at 30, has one spawnSprite(48, ...) call and
            // no drawRun call, and ends with setOffset(1, 5).
            case 40:
                map.fillRect(0, 6, 6, 4);
                map.fillRect(6, 4, 3, 6);
                map.fillRect(9, 5, 3, 2);

                map.fillRect(14, 6, 3, 3);
                map.fillRect(19, 5, 4, 3);
                map.fillRect(25, 6, 4, 4);
                map.fillRect(29, 4, 6, 6);

                map.fillRect(44, 0, 3, 4);
                map.fillRect(45, 4, 1, 2);
                map.fillRect(53, 2, 3, 8);

                map.fillRect(59, 3, 5, 3);

                map.fillRect(62, 4, 12, 6);
                map.fillRect(74, 6, 6, 4);
                map.fillRect(77, 0, 4, 2);
                map.fillRect(81, 0, 4, 4);
                map.fillRect(85, 0, 5, 2);
                // fillRect(90, 0, 30, 1) reaches 90 + 30 = 120, as fillRect(117, 0, 3, 10) further
                // down also does.
                map.fillRect(90, 0, 30, 1);

                // Bottom calls between x 80 and 116. (91, 8, 16, 2) reaches 107, where (107, 7, 5,
                // 3) picks up.
                map.fillRect(84, 6, 3, 3);
                map.fillRect(80, 8, 4, 2);
                map.fillRect(84, 7, 2, 3);
                map.fillRect(86, 6, 3, 4);
                map.fillRect(89, 7, 2, 3);
                map.fillRect(91, 8, 16, 2);

                map.fillRect(107, 7, 5, 3);
                map.fillRect(109, 6, 1, 1);
                map.fillRect(112, 8, 5, 2);
                map.fillRect(107, 0, 10, 2);
                map.fillRect(109, 2, 1, 1);

                map.fillRect(117, 0, 3, 10);

                // Four spawnSprite(23, ...) calls and one spawnSprite(24, ...). Two of the 23
                // calls share x 50 at y 5 and 3.
                myCanvas.spawnSprite(23, 44, 8, 6, 0);
                myCanvas.spawnSprite(23, 48, 7, 6, 0);
                myCanvas.spawnSprite(23, 50, 5, 6, 0);
                myCanvas.spawnSprite(23, 50, 3, 6, 0);
                myCanvas.spawnSprite(24, 45, 4, 6, 0);

                myCanvas.spawnSprite(0, 36, 5, 1, 1);

                myCanvas.spawnSprite(33, 109, 3, 1, 1);
                myCanvas.spawnSprite(34, 107, 6, 1, 0);

                // spawnSprite(48, ...) at (101, 8) with fourth argument 5. No other case passes
                // 48.
                myCanvas.spawnSprite(48, 101, 8, 5, 0);

                myCanvas.spawnSprite(31, 10, 2, 6, 0);
                myCanvas.spawnSprite(31, 17, 4, 6, 0);
                myCanvas.spawnSprite(31, 21, 3, 6, 0);

                myCanvas.spawnSprite(42, 31, 3, 6, 0);
                myCanvas.spawnSprite(42, 33, 3, 6, 0);

                myCanvas.spawnSprite(8, 27, 5, 3, 0);

                myCanvas.spawnSprite(37, 61, 0, 7, 0);

                myCanvas.spawnSprite(8, 70, 3, 8, 10);

                myCanvas.spawnSprite(21, 7, 3, 1, 1);
                myCanvas.spawnSprite(21, 54, 1, 1, 2);
                myCanvas.spawnSprite(21, 87, 5, 1, 3);
                // spawnSprite(2, ...) at (114, 7).
                myCanvas.spawnSprite(2, 114, 7, 1, 0);
                map.setOffset(1, 5);
                break;

            // Any levelNum outside 1 to 40 lands here. That leaves the map as clear() left it,
            // with cursorX 30, no setOffset call and no spawnSprite calls from this method.
            default:
                break;
        }

        // Runs after the switch for every levelNum, so it sees the map after all of the case's
        // fills, clearColumn and fillRectWithTile calls. Moving it into a case would skip it for
        // every other level and for the default branch.
        map.addEdgeTiles();
    }
}
