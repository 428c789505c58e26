/*
 * Runs a cube puzzle in which a held cube travels around the one-cell border ring of a board and
 * is pushed across it. It covers a stage-select grid, a move-limited puzzle (mode 2), a tutorial
 * (mode 3), and an in-game menu and pause overlay. Most accepted keys in handleKey do not act at
 * once: they store a step code in nextState or a move in pendingKey and clear active, and further
 * keys are ignored until that step ends. paintScreen draws the current mode and phase, applies any
 * stored move after drawing, and then calls updateState. updateState moves the step sequence
 * forward once per visible paint and, when done, sets nextState back to 999 with active true. The
 * board, cursor, counters and step codes are fields shared by the logic and the draw helpers.
 */
import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * Has no thread of its own: every state change happens inside handleKey or inside the methods
 * paintScreen calls, so fields are only read and written from those two entry points.
 */
public final class PuzzleScreen2 {
    /**
     * One row per level, read by loadLevel: {moves allowed, rows, cols, cursor row, cursor col,
     * held cube}. rows and cols include the border ring, so {2,6,4,0,1,2} is a 4x2 interior with 2
     * moves and the cursor at (0,1) holding cube 2.
     */
    int[][] levelTable;
    /**
     * 2 runs the puzzle, 3 the tutorial; updateState sets 99 when leaving either one.
     */
    int mode;
    /**
     * In mode 2: 2 is the select grid, 3 play, 4 the result text. In mode 3: 5 shows a text page
     * and 3 play.
     */
    int phase;
    int menuPage;
    /**
     * 999 means idle. Any other value is a pending step consumed by updateState, applyPendingState
     * or paintOverlay.
     */
    int nextState;
    MainCanvas game;
    /**
     * False while a step or move is pending; handleKey ignores every key until it is set back to
     * true.
     */
    boolean active;
    Graphics graphics;
    int width;
    int height;
    Image[] digitImages;
    Image titleImage;
    Image[] missionImages;
    Image[] backgroundImages;
    Image[] arrowImages;
    Image[] numberImages;
    Image[] blockImages;
    Image[] markImages;
    Image signImage;
    /**
     * Scratch space for splitting a number into tens and units before drawing it.
     */
    int[] digits;
    Image[] blockSheet;
    String[][] tutorialText;
    /**
     * Indexed by levelIndex, in step with levelTable. loadLevel copies only cells 1..rows-2 by
     * 1..cols-2, so values written on a layout's border have no effect.
     */
    int[][][] boardLayouts;
    /**
     * Cell values: 0..6 are cubes, 7 is empty, 8 marks a line about to be removed. After a clear
     * the array keeps its size and only rows and cols shrink.
     */
    int[][] board;
    /**
     * {row, col, held cube}. The position stays on the border ring and, through the step methods,
     * off its corners.
     */
    int[] cursor;
    int rows;
    int cols;
    int pendingKey;
    /**
     * Starts as 7 - rows and grows with each removed row; layoutBoard uses it to push the board
     * down 5 pixels per unit.
     */
    int emptyRows;
    /**
     * Moves left in mode 2; each key in moveCursorPending costs one before it is applied.
     */
    int moveCount;
    int originX;
    int originY;
    /**
     * 9 means no line. It is above every index the board can use, since no level has more than 7
     * rows or cols.
     */
    int clearRow;
    int clearCol;
    boolean solved;
    /**
     * Set when a tutorial stage is finished; consumeSolved turns it into nextState 62.
     */
    boolean cleared;
    String[] resultLabels;
    /**
     * [0] is the clear result, [1] the fail result; drawResult and handleKey's phase 4 read them.
     */
    boolean[] resultFlags;
    boolean visible;
    int levelIndex;
    int stageNumber;
    int stageIndex;
    /**
     * Start position copied from the cursor by loadLevel(99); checkGoalReached compares against
     * it.
     */
    int[] startPos;
    int selectIndex;
    int animFrame;
    int helpPage;

    public PuzzleScreen2(MainCanvas canvas, int width, int height) {
        // Sets the defaults: nextState 999 idle, pendingKey 99 for no move, clearRow and clearCol
        // 9 for no line. rows and cols 9 are overwritten by loadLevel.
        nextState = 999;
        digits = new int[4];
        active = true;
        rows = 9;
        cols = 9;
        pendingKey = 99;
        emptyRows = 0;
        moveCount = 0;
        originX = 0;
        originY = 0;
        clearRow = 9;
        clearCol = 9;
        solved = false;
        resultFlags = new boolean[] { false, false };
        visible = true;
        levelIndex = 0;
        stageNumber = 0;
        stageIndex = 0;
        selectIndex = 0;
        animFrame = 0;
        helpPage = 0;
        resultLabels = new String[] { " c l e a r ", " F A I L " };
        // 41 entries. Entries 0..39 are reached from the select grid as row*8+col; entry 40 is
        // used when loadLevel gets a non-zero argument.
        levelTable = new int[][] { new int[] { 2, 6, 4, 0, 1, 2 }, new int[] { 2, 6, 5, 0, 1, 0 }, new int[] { 3, 5, 5, 0, 1, 3 }, new int[] { 4, 5, 5, 0, 1, 3 }, new int[] { 4, 6, 5, 0, 1, 2 }, new int[] { 4, 5, 6, 0, 1, 5 }, new int[] { 4, 6, 7, 0, 1, 2 }, new int[] { 4, 5, 5, 0, 1, 2 }, new int[] { 5, 5, 5, 0, 1, 3 }, new int[] { 5, 5, 6, 0, 1, 4 }, new int[] { 4, 6, 6, 0, 1, 0 }, new int[] { 5, 5, 5, 0, 1, 1 }, new int[] { 6, 6, 5, 0, 1, 6 }, new int[] { 5, 6, 6, 0, 1, 0 }, new int[] { 5, 5, 6, 0, 1, 6 }, new int[] { 5, 6, 7, 0, 1, 2 }, new int[] { 6, 5, 7, 0, 1, 1 }, new int[] { 6, 5, 5, 0, 1, 0 }, new int[] { 6, 6, 6, 0, 1, 2 }, new int[] { 7, 5, 6, 0, 1, 4 }, new int[] { 7, 5, 7, 0, 1, 5 }, new int[] { 8, 5, 5, 0, 1, 4 }, new int[] { 8, 5, 6, 0, 1, 3 }, new int[] { 9, 6, 5, 0, 1, 0 }, new int[] { 10, 6, 5, 0, 1, 0 }, new int[] { 10, 6, 5, 0, 1, 5 }, new int[] { 11, 6, 5, 0, 1, 4 }, new int[] { 15, 6, 6, 0, 1, 4 }, new int[] { 19, 6, 6, 0, 1, 0 }, new int[] { 20, 7, 7, 0, 1, 6 }, new int[] { 3, 5, 5, 2, 0, 4 }, new int[] { 5, 5, 6, 3, 0, 2 }, new int[] { 7, 4, 7, 3, 3, 4 }, new int[] { 11, 5, 6, 2, 0, 1 }, new int[] { 12, 5, 6, 2, 0, 3 }, new int[] { 15, 6, 6, 3, 0, 4 }, new int[] { 10, 6, 6, 3, 0, 1 }, new int[] { 20, 7, 7, 6, 3, 3 }, new int[] { 21, 7, 7, 4, 0, 4 }, new int[] { 10, 7, 7, 4, 0, 4 },
                new int[] { 0, 7, 7, 4, 0, 3 } };
        boardLayouts = new int[][][] { { { 8, 2, 8, 8 }, { 8, 1, 5, 8 }, { 8, 5, 2, 8 }, { 8, 0, 4, 8 }, { 8, 4, 1, 8 }, { 8, 8, 8, 8 } }, { { 8, 0, 8, 8, 8 }, { 8, 2, 0, 0, 8 }, { 8, 2, 2, 1, 8 }, { 8, 2, 6, 2, 8 }, { 8, 6, 1, 6, 8 }, { 8, 8, 8, 8, 8 } }, { { 8, 3, 8, 8, 8 }, { 8, 2, 0, 1, 8 }, { 8, 3, 3, 0, 8 }, { 8, 3, 0, 1, 8 }, { 8, 8, 8, 8, 8 } }, { { 8, 3, 8, 8, 8 }, { 8, 4, 1, 0, 8 }, { 8, 1, 1, 4, 8 }, { 8, 0, 4, 4, 8 }, { 8, 8, 8, 8, 8 } }, { { 8, 2, 8, 8, 8 }, { 8, 1, 4, 2, 8 }, { 8, 4, 4, 1, 8 }, { 8, 0, 2, 1, 8 }, { 8, 4, 4, 0, 8 }, { 8, 8, 8, 8, 8 } }, { { 8, 5, 8, 8, 8, 8 }, { 8, 4, 1, 5, 2, 8 }, { 8, 0, 2, 2, 1, 8 }, { 8, 0, 4, 1, 3, 8 }, { 8, 8, 8, 8, 8, 8 } }, { { 8, 2, 8, 8, 8, 8, 8 }, { 8, 2, 0, 1, 1, 3, 8 }, { 8, 2, 0, 1, 3, 1, 8 }, { 8, 2, 1, 1, 1, 3, 8 }, { 8, 0, 0, 0, 0, 3, 8 }, { 8, 8, 8, 8, 8, 8, 8 } }, { { 8, 2, 8, 8, 8 }, { 8, 4, 1, 1, 8 }, { 8, 3, 4, 1, 8 }, { 8, 1, 1, 0, 8 }, { 8, 8, 8, 8, 8 } }, { { 8, 3, 8, 8, 8 }, { 8, 2, 1, 3, 8 }, { 8, 2, 4, 2, 8 }, { 8, 0, 2, 2, 8 }, { 8, 8, 8, 8, 8 } }, { { 8, 4, 8, 8, 8, 8 }, { 8, 0, 6, 3, 3, 8 }, { 8, 4, 6, 6, 1, 8 }, { 8, 5, 5, 5, 3, 8 }, { 8, 8, 8, 8, 8, 8 } }, { { 8, 0, 8, 8, 8, 8 }, { 8, 0, 1, 3, 0, 8 }, { 8, 1, 3, 0, 3, 8 }, { 8, 0, 1, 1, 3, 8 }, { 8, 0, 0, 3, 3, 8 }, { 8, 8, 8, 8, 8, 8 } }, { { 8, 1, 8, 8, 8 }, { 8, 1, 3, 1, 8 }, { 8, 5, 1, 3, 8 }, { 8, 0, 3, 5, 8 }, { 8, 8, 8, 8, 8 } }, { { 8, 6, 8, 8, 8 }, { 8, 0, 3, 4, 8 }, { 8, 1, 1, 4, 8 }, { 8, 6, 5, 4, 8 }, { 8, 5, 5, 3, 8 }, { 8, 8, 8, 8, 8 } }, { { 8, 0, 8, 8, 8, 8 }, { 8, 0, 2, 4, 4, 8 }, { 8, 2, 2, 4, 0, 8 }, { 8, 2, 4, 0, 0, 8 }, { 8, 0, 0, 4, 0, 8 }, { 8, 8, 8, 8, 8, 8 } }, { { 8, 6, 8, 8, 8, 8 }, { 8, 6, 5, 1, 0, 8 }, { 8, 6, 3, 3, 1, 8 }, { 8, 0, 0, 5, 1, 8 }, { 8, 8, 8, 8, 8, 8 } }, { { 8, 2, 8, 8, 8, 8, 8 }, { 8, 2, 2, 2, 0, 2, 8 }, { 8, 2, 2, 2, 0, 2, 8 }, { 8, 1, 1, 1, 1, 0, 8 }, { 8, 1, 5, 0, 5, 1, 8 }, { 8, 8, 8, 8, 8, 8, 8 } }, { { 8, 1, 8, 8, 8, 8, 8 }, { 8, 0, 1, 4, 6, 6, 8 }, { 8, 1, 1, 1, 1, 3, 8 }, { 8, 4, 4, 6, 1, 4, 8 }, { 8, 8, 8, 8, 8, 8, 8 } }, { { 8, 0, 8, 8, 8 }, { 8, 6, 4, 6, 8 }, { 8, 0, 1, 6, 8 }, { 8, 4, 2, 2, 8 }, { 8, 8, 8, 8, 8 } }, { { 8, 2, 8, 8, 8, 8 }, { 8, 0, 1, 2, 0, 8 }, { 8, 2, 0, 1, 2, 8 }, { 8, 1, 2, 0, 1, 8 }, { 8, 0, 1, 2, 0, 8 }, { 8, 8, 8, 8, 8, 8 } }, { { 8, 4, 8, 8, 8, 8 }, { 8, 3, 3, 0, 0, 8 }, { 8, 3, 5, 6, 4, 8 }, { 8, 5, 5, 1, 4, 8 }, { 8, 8, 8, 8, 8, 8 } }, { { 8, 5, 8, 8, 8, 8, 8 }, { 8, 0, 0, 0, 1, 1, 8 }, { 8, 3, 0, 2, 4, 1, 8 }, { 8, 3, 3, 4, 4, 4, 8 }, { 8, 8, 8, 8, 8, 8, 8 } }, { { 8, 4, 8, 8, 8 }, { 8, 0, 1, 2, 8 }, { 8, 2, 3, 0, 8 }, { 8, 3, 2, 1, 8 }, { 8, 8, 8, 8, 8 } }, { { 8, 3, 8, 8, 8 }, { 8, 1, 4, 0, 1, 8 }, { 8, 3, 0, 2, 4, 8 }, { 8, 2, 0, 0, 2, 8 }, { 8, 8, 8, 8, 8, 8 } }, { { 8, 0, 8, 8, 8 }, { 8, 1, 4, 6, 8 }, { 8, 1, 6, 6, 8 }, { 8, 5, 3, 0, 8 }, { 8, 5, 3, 6, 8 }, { 8, 8, 8, 8, 8 } }, { { 8, 0, 8, 8, 8 }, { 8, 4, 3, 2, 8 }, { 8, 3, 0, 2, 8 }, { 8, 1, 4, 0, 8 }, { 8, 0, 1, 0, 8 }, { 8, 8, 8, 8, 8 } }, { { 8, 5, 8, 8, 8 }, { 8, 5, 0, 6, 8 }, { 8, 4, 4, 2, 8 }, { 8, 5, 1, 3, 8 }, { 8, 4, 6, 6, 8 }, { 8, 8, 8, 8, 8 } }, { { 8, 4, 8, 8, 8 }, { 8, 3, 4, 0, 8 }, { 8, 6, 6, 1, 8 }, { 8, 3, 4, 5, 8 }, { 8, 1, 5, 5, 8 }, { 8, 8, 8, 8, 8 } }, { { 8, 4, 8, 8, 8, 8 }, { 8, 1, 3, 5, 6, 8 }, { 8, 6, 1, 4, 1, 8 }, { 8, 1, 3, 1, 0, 8 }, { 8, 6, 1, 1, 0, 8 }, { 8, 8, 8, 8, 8, 8 } }, { { 8, 0, 8, 8, 8, 8 }, { 8, 3, 4, 6, 1, 8 }, { 8, 5, 2, 2, 5, 8 }, { 8, 2, 5, 5, 4, 8 }, { 8, 5, 5, 3, 5, 8 }, { 8, 8, 8, 8, 8, 8 } }, { { 8, 6, 8, 8, 8, 8, 8 }, { 8, 3, 0, 6, 4, 1, 8 }, { 8, 6, 6, 4, 3, 1, 8 }, { 8, 1, 1, 1, 5, 1, 8 }, { 8, 6, 4, 6, 1, 5, 8 }, { 8, 4, 4, 4, 6, 4, 8 }, { 8, 8, 8, 8, 8, 8, 8 } }, { { 8, 8, 8, 8, 8 }, { 8, 2, 4, 3, 8 }, { 4, 2, 3, 2, 8 }, { 8, 4, 4, 3, 8 }, { 8, 8, 8, 8, 8 } }, { { 8, 8, 8, 8, 8, 8 }, { 8, 3, 4, 4, 4, 8 }, { 8, 3, 4, 3, 2, 8 }, { 2, 1, 2, 3, 2, 8 }, { 8, 8, 8, 8, 8, 8 } }, { { 8, 8, 8, 8, 8, 8, 8 }, { 8, 2, 0, 0, 0, 0, 8 }, { 8, 0, 2, 2, 2, 4, 8 }, { 8, 8, 8, 4, 8, 8, 8 } }, { { 8, 8, 8, 8, 8, 8 }, { 8, 0, 0, 4, 0, 8 }, { 1, 4, 0, 1, 3, 8 }, { 8, 4, 4, 1, 1, 8 }, { 8, 8, 8, 8, 8, 8 } }, { { 8, 8, 8, 8, 8, 8 }, { 8, 0, 0, 2, 2, 8 }, { 3, 0, 4, 2, 0, 8 }, { 8, 4, 2, 4, 4, 8 }, { 8, 8, 8, 8, 8, 8 } }, { { 8, 8, 8, 8, 8, 8 }, { 8, 0, 3, 0, 1, 8 }, { 8, 3, 4, 0, 3, 8 }, { 4, 2, 3, 4, 2, 8 }, { 8, 2, 0, 4, 2, 8 }, { 8, 8, 8, 8, 8, 8 } }, { { 8, 8, 8, 8, 8, 8 }, { 8, 0, 0, 4, 3, 8 }, { 8, 0, 4, 4, 1, 8 }, { 1, 1, 2, 4, 0, 8 }, { 8, 2, 2, 2, 1, 8 }, { 8, 8, 8, 8, 8, 8 } }, { { 8, 8, 8, 8, 8, 8, 8 }, { 8, 2, 2, 0, 2, 2, 8 }, { 8, 0, 0, 2, 0, 1, 8 }, { 8, 4, 4, 0, 4, 4, 8 }, { 8, 4, 1, 4, 1, 1, 8 }, { 8, 3, 3, 1, 3, 3, 8 }, { 8, 8, 8, 3, 8, 8, 8 } }, { { 8, 8, 8, 8, 8, 8, 8 }, { 8, 0, 0, 0, 0, 1, 8 }, { 8, 4, 1, 1, 1, 1, 8 }, { 8, 4, 4, 4, 4, 3, 8 }, { 4, 3, 3, 3, 3, 2, 8 }, { 8, 0, 2, 2, 2, 2, 8 }, { 8, 8, 8, 8, 8, 8, 8 } }, { { 8, 8, 8, 8, 8, 8, 8 }, { 8, 0, 0, 0, 0, 1, 8 }, { 8, 1, 1, 1, 1, 2, 8 }, { 8, 2, 2, 2, 2, 3, 8 }, { 4, 3, 3, 3, 3, 4, 8 }, { 8, 4, 4, 4, 4, 0, 8 }, { 8, 8, 8, 8, 8, 8, 8 } }, { { 8, 8, 8, 8, 8, 8, 8 }, { 8, 0, 0, 1, 0, 2, 8 }, { 8, 1, 1, 3, 1, 2, 8 }, { 8, 3, 3, 0, 3, 2, 8 }, { 3, 4, 0, 4, 2, 3, 8 }, { 8, 4, 4, 1, 4, 2, 8 }, { 8, 8, 8, 8, 8, 8, 8 } } };
        // Fourteen two-line pages indexed by stageIndex 0..13; updateState leaves the tutorial
        // after page 13.
        tutorialText = new String[][] { new String[] { "Let you know", " this game rule" }, new String[] { "Please follow", " instuction" }, new String[] { "move cube in circle", " with right key" }, new String[] { "move cube in circle", " with left key" }, new String[] { "Good job!", "" }, new String[] { "Using right,left,", "center key arrange" }, new String[] { "same cubes in line,", "the line will be deleted" }, new String[] { "Let's try to delete", " the blue cubes. " }, new String[] { "push the cube",
                " with center key" }, new String[] { "That's great!!", "" }, new String[] { "Remove all these", "cubes using the tips " }, new String[] { "what you have", " learn here." }, new String[] { "Perfect!", "Now you can try" }, new String[] { "the battle mode.", "Good luck!" } };
        game = canvas;
        this.width = width;
        this.height = height;
    }

    public final void handleKey(int keyCode) {
        // Keys count only when idle. Most accepted keys store a step or move and clear active, so
        // a second key cannot start anything before paintScreen has finished the first.
        if(active && nextState == 999)
        {
            // Board and select keys are read only while neither the menu (game.inPlay) nor the
            // pause overlay (game.pausedByHide) is up; those two states are handled below.
            if(!game.inPlay && !game.pausedByHide)
            {
                if(mode == 2)
                {
                	//스테이지 선택화면 에서의 처리 .. 
                    if(phase == 2)
                    {
                    	// Starts the highlighted level through steps 50 and 51 in updateState,
                    	// which load the level and its images.
                    	if((keyCode == game.keySelect || keyCode == game.keySoftLeft || keyCode == game.keyNum5))
                        {                    	
                            nextState = 50;
                            active = false;
                        } else
                        if(keyCode == game.keyLeft)
                        {
                        	//스테이지선택의 마우스커서를 뒤로 이동
                            game.puzzleCursor[1] = game.previousIndex(game.puzzleCursor[1], 7);
                        } else
                        if(keyCode == game.keyRight)
                        {
                            // puzzleCursor[1] is the column, stepped with bound 7; puzzleCursor[0]
                            // below is the row, with bound 4. loadLevel and drawLevelSelect turn
                            // them into row*8+col.
                            game.puzzleCursor[1] = game.nextIndex(game.puzzleCursor[1], 7);
                        } else
                        if(keyCode == game.keyUp)
                        {
                            game.puzzleCursor[0] = game.previousIndex(game.puzzleCursor[0], 4);
                        } else
                        if(keyCode == game.keyDown)
                        {
                            game.puzzleCursor[0] = game.nextIndex(game.puzzleCursor[0], 4);
                        } else
                        if(keyCode == game.keyClear || keyCode == game.keySoftRight)
                        {                    	
                            // Steps 64 and 65 show loading and then hand control to canvas state
                            // 11.
                            nextState = 64;
                            active = false;
                        }
                    } else
                    //퍼즐 진행화면 키입력처리  
                    if(phase == 3)
                    {
                        // During play, softLeft or star opens the menu (200) and softRight pauses
                        // (225); only move keys reach pendingKey.
                        if(keyCode == game.keySoftLeft || keyCode == game.keyStar)
                        {
                            nextState = 200;
                            active = false;
                        } else
                        if(keyCode == game.keySoftRight)
                        {
                            nextState = 225;
                            active = false;
                        } else
                        if(keyCode == game.keyLeft || keyCode == game.keyRight || keyCode == game.keySelect || keyCode == game.keyNum4 || keyCode == game.keyNum5 || keyCode == game.keyNum6)
                        {
                        	//이동 키는 pendingKey 에 저장해 두고 다음 그리기 때 처리한다.
                            pendingKey = keyCode;
                            active = false;
                        }
                    } else
                    //결과 화면에서 아무 키나 누르면 다음으로 넘어간다.
                    if(phase == 4)
                    {
                        // Any key leaves the result screen. A clear goes through completeStage
                        // (step 10), which saves before step 11; a fail goes straight to step 11.
                        // Both end on the select grid.
                        if(resultFlags[0])
                            nextState = 10;
                        else
                        if(resultFlags[1])
                            nextState = 11;
                        active = false;
                    }
                } else
                if(mode == 3)
                {
                    // On a text page, stages 2, 3, 8 and 11 have a play step, so select switches
                    // to phase 3 through step 61. Every other page goes to step 60, which shows
                    // the next page or leaves after the last.
                    if(phase == 5)
                    {
                        if(keyCode == game.keySoftLeft || keyCode == game.keyStar)
                        {
                            nextState = 200;
                            active = false;
                        } else
                        if(stageIndex == 2 || stageIndex == 3 || stageIndex == 8 || stageIndex == 11)
                        {
                            if(keyCode == game.keySelect || keyCode == game.keyNum5)
                            {
                                nextState = 61;
                                active = false;
                            }
                        } else
                        if(keyCode == game.keySelect || keyCode == game.keyNum5)
                        {
                            nextState = 60;
                            active = false;
                        }
                    } else
                    if(phase == 3)
                    {
                        if(keyCode == game.keySoftLeft || keyCode == game.keyStar)
                        {
                            nextState = 200;
                            active = false;
                        } else
                        if(keyCode == game.keySoftRight)
                        {
                            nextState = 225;
                            active = false;
                        } else
                        if(stageIndex == 2)
                        {
                            if(keyCode == game.keyRight || keyCode == game.keyNum6)
                            {
                                pendingKey = keyCode;
                                active = false;
                            }
                        } else
                        if(stageIndex == 3)
                        {
                            if(keyCode == game.keyLeft || keyCode == game.keyNum4)
                            {
                                pendingKey = keyCode;
                                active = false;
                            }
                        } else
                        if(stageIndex == 8)
                        {
                            if(keyCode == game.keySelect || keyCode == game.keyNum5)
                            {
                                pendingKey = keyCode;
                                active = false;
                            }
                        } else
                        if(stageIndex == 11 && (keyCode == game.keyLeft || keyCode == game.keyRight || keyCode == game.keySelect || keyCode == game.keyNum4 || keyCode == game.keyNum5 || keyCode == game.keyNum6))
                        {
                            pendingKey = keyCode;
                            active = false;
                        }
                    }
                }
            }
            // game.inPlay means the in-game menu is open; menuPage picks its page: 100 main
            // list, 101 help paged by helpPage, 102 sound and speed, 103 exit choice.
            if(game.inPlay)
            {
                if(menuPage == 100)
                {
                    // softRight and star close the menu whatever item is selected.
                    if(keyCode == game.keySoftRight || keyCode == game.keyStar)
                    {
                        nextState = 201;
                        active = false;
                        return;
                    }
                    if(keyCode == game.keySoftLeft || keyCode == game.keySelect || keyCode == game.keyNum5)
                    {
                        // Item map: 0 resumes (201), 1 opens help (204), 2 opens sound and speed
                        // (210), 3 leaves to canvas state 8 (203), 4 opens the exit choice (202).
                        // The page change itself happens in applyPendingState.
                        if(selectIndex == 0)
                        {
                            nextState = 201;
                            active = false;
                            return;
                        }
                        if(selectIndex == 1)
                        {
                            nextState = 204;
                            active = false;
                            return;
                        }
                        if(selectIndex == 2)
                        {
                            nextState = 210;
                            active = false;
                            return;
                        }
                        if(selectIndex == 3)
                        {
                            nextState = 203;
                            active = false;
                            return;
                        }
                        if(selectIndex == 4)
                        {
                            nextState = 202;
                            active = false;
                            return;
                        }
                    } else
                    {
                        if(keyCode == game.keyUp)
                        {
                            selectIndex = game.previousIndex(selectIndex, 4);
                            return;
                        }
                        if(keyCode == game.keyDown)
                        {
                            selectIndex = game.nextIndex(selectIndex, 4);
                            return;
                        }
                    }
                } else
                if(menuPage == 103)
                {
                    System.out.println("key=" + keyCode);
                    if(keyCode == game.keyRight || keyCode == game.keyLeft)
                    {
                    	//왼쪽키 , 오른쪽키 
                        game.exitCursor = (game.exitCursor + 1) % 2;
                        return;
                    }
                    if(keyCode == game.keySelect || keyCode == game.keySoftLeft || keyCode == game.keyNum5)
                    {
                        // Choosing 0 calls game.setState(99) directly, with no step code; choosing
                        // 1 returns to the main list through 207.
                        if(game.exitCursor == 0)
                        {
                            game.setState(99);
                            return;
                        }
                        nextState = 207;
                        active = false;
                        return;
                    }
                } else
                if(menuPage == 101)
                {
                    // Help paging goes through steps 205 and 206, so helpPage changes in
                    // applyPendingState during the next paint.
                    if(keyCode == game.keyClear || keyCode == game.keySoftRight)
                    {
                        nextState = 207;
                        active = false;
                        return;
                    }
                    if(keyCode == game.keyLeft)
                    {
                        nextState = 205;
                        active = false;
                        return;
                    }
                    if(keyCode == game.keyRight)
                    {
                        nextState = 206;
                        active = false;
                        return;
                    }
                } else
                if(menuPage == 102)
                {
                    // This is game.menuCursor, not this class's animFrame: 0 selects the sound
                    // line, 1 the speed line.
                    if(keyCode == game.keyUp)
                        game.menuCursor = game.previousIndex(game.menuCursor, 1);
                    if(keyCode == game.keyDown)
                        game.menuCursor = game.nextIndex(game.menuCursor, 1);
                    // This page changes game fields directly and never clears active. On the sound
                    // line either key toggles soundOn between 0 and 1; on the speed line left and
                    // right step speedLevel with bound 4.
                    if(keyCode == game.keyRight || keyCode == game.keyLeft)
                    {
                        if(game.menuCursor == 0)
                            game.soundOn = (game.soundOn + 1) % 2;
                        else
                        if(game.menuCursor == 1)
                            if(keyCode == game.keyLeft)
                                game.speedLevel = game.previousIndex(game.speedLevel, 4);
                            else
                                game.speedLevel = game.nextIndex(game.speedLevel, 4);
                    }
                    if(keyCode == game.keyClear || keyCode == game.keySoftRight)
                    {
                        nextState = 207;
                        active = false;
                        return;
                    }
                }
            } else
            if(game.pausedByHide && keyCode == game.keySoftRight)
            {
                nextState = 226;
                active = false;
            }
        }
    }

    public final void paintScreen(Graphics g) {
        // Kept in a field because the draw helpers take no Graphics parameter; they read this one,
        // so they must run only after this assignment.
        graphics = g;
        if(visible)
        {
            if(mode == 2)
            {
                if(phase == 2)
                {
                    game.drawMenuBackground(4);
                    drawLevelSelect();
                } else
                if(phase == 3 || phase == 4)
                {
                		// The board is drawn under the result text. A stored move is applied only
                		// after drawing, so its effect appears on the next paint.
                		drawBackground();
                    	drawBoard();
                    	drawMoveCount();
                    	if(phase == 4)
                    	{
                        	drawResult();
                    	} else
                    	if(phase == 3)
                    	{
                        	moveCursorPending();
                    	}	                    
                }
            } else
            if(mode == 3)
            {
                drawBackground();
                drawBoard();
                if(phase == 5)
                {
                    drawTutorial();
                } else
                if(phase == 3)
                {
                    // consumeSolved runs before updateState, so a finished tutorial stage replaces
                    // any step left pending (such as 3) with 62 before it is processed again.
                    consumeSolved();
                    moveCursorPending();
                }
            }
            
            //draw menu ############################
            //여기서 퍼즐의 메뉴를 그려준다. 
            if(game.inPlay)
            {
                // This class's animFrame only cycles 0..3 once per paint and is passed to
                // drawMenu.
                if(animFrame < 3)
                    animFrame++;
                else
                    animFrame = 0;
                // Menu drawing is done by game.drawMenu from menuPage, selectIndex, the frame
                // counter and helpPage; applyPendingState then handles the menu step codes.
                game.drawMenu(menuPage, selectIndex, animFrame, helpPage);
                applyPendingState();
            }
            if(game.pausedByHide)
                paintOverlay();
            // Runs last and once per visible paint, so each multi-step sequence advances one step
            // per frame.
            updateState();
        
        }
    }

    public final void updateState()
    {
        // 2 follows shiftRow. Changing it to 6 delays checkClear by one paint, so the pushed board
        // is drawn before any line is marked.
        if(nextState == 2)
        {
            nextState = 6;
            return;
        }
        // 3 follows a checkClear that marked a line with 8s, and that line has been drawn for one
        // paint. removeCleared deletes it. If not solved, step 6 checks again, so chained lines
        // clear one per two paints.
        if(nextState == 3)
        {
            removeCleared();
            if(!solved)
            {
                nextState = 6;
                return;
            }
            if(mode == 2)
            {
                nextState = 5;
                return;
            }
            // In the tutorial nextState stays 3 here; the next paint's consumeSolved replaces it
            // with 62 before updateState runs again.
            if(mode == 3)
            {
                cleared = true;
                return;
            }
            return;
        }
        // Steps 4 and 5 both score through markResult and reopen input. 4 follows a ring move or
        // an unplayable board; 5 follows a solved board.
        if(nextState == 4)
        {
            markResult();
            nextState = 999;
            active = true;
            return;
        }
        if(nextState == 5)
        {
            markResult();
            nextState = 999;
            active = true;
            return;
        }
        if(nextState == 6)
        {
        	//퍼즐 한번의 수를 둔다음에 클리어가 되었는지 여부를 체크하는 부분이다.. 
            checkClear();
            return;
        }
        // A cleared level is saved, then returns to the grid through 11 and 12.
        if(nextState == 10)
        {
            completeStage();
            return;
        }
        if(nextState == 11)
        {
            // Split over two paints so showLoading takes effect before the image work in step 12
            // runs.
            game.showLoading();
            nextState++;
            return;
        }
        if(nextState == 12)
        {
            // Swaps the play images for the select images and returns to phase 2 with both result
            // flags and solved reset.
            releaseBoardImages();
            loadImages();
            setPhase(2);
            resetResults();
            game.hideLoading();
            nextState = 999;
            active = true;
            return;
        }
        if(nextState == 50)
        {
            game.showLoading();
            nextState++;
            return;
        }
        if(nextState == 51)
        {
            // Frees the select images, then builds the board for the grid cell under puzzleCursor.
            // loadBoardImages(0) also loads numberImages and signImage, which drawMoveCount needs.
            releaseImages();
            loadLevel(0);
            loadBoardImages(0);
            if(game.soundOn == 1)
                game.playMusic(true, 1, game.soundOn);
            setPhase(3);
            game.hideLoading();
            nextState = 999;
            active = true;
            return;
        }
        if(nextState == 60)
        {
            // 13 is the last tutorialText page, so finishing it leaves the tutorial through 63;
            // otherwise the next page is shown.
            if(stageIndex == 13)
            {
                game.showLoading();
                nextState = 63;
                return;
            }
            stageIndex++;
            nextState = 999;
            active = true;
            return;
        }
        if(nextState == 61)
        {
            setPhase(3);
            nextState = 999;
            active = true;
            return;
        }
        if(nextState == 62)
        {
            // Reached after a tutorial play stage is finished: the next text page follows.
            stageIndex++;
            setPhase(5);
            nextState = 999;
            active = true;
            return;
        }
        if(nextState == 63)
        {
            // Steps 63 and 65 both free the board images, set mode 99 and hand control to canvas
            // state 11.
            releaseBoardImages();
            setMode(99);
            game.setState(11);
            return;
        }
        if(nextState == 64)
        {
            game.showLoading();
            nextState += 1;
            return;
        }
        if(nextState == 65)
        {
            releaseBoardImages();
            setMode(99);
            game.setState(11);
            return;
        }
        if(nextState == 200)
        {
            // Opens the menu on the main list with the first item selected; menu images are loaded
            // here and freed by step 201.
            game.stopMusic();
            game.loadMenuImages();
            menuPage = 100;
            selectIndex = 0;
            game.inPlay = true;
            nextState = 999;
            active = true;
            return;
        }
        if(nextState == 225)
        {
            // Stops music and raises the pause overlay; paintOverlay lifts it when step 226
            // arrives.
            game.stopMusic();
            game.pausedByHide = true;
            nextState = 999;
            active = true;
        }
    }

    /**
     * While paused, draws markImages[1] centred (anchor 3 is HCENTER|VCENTER). nextState 226, set
     * by keySoftRight, resumes and restarts music when soundOn is 1.
     */
    public final void paintOverlay() {
        if(nextState == 226)
        {
            // Clearing pausedByHide here means the next paint skips the overlay and handleKey
            // reads board keys again.
            game.pausedByHide = false;
            if(game.soundOn == 1)
                game.playMusic(true, 1, game.soundOn);
            nextState = 999;
            active = true;
            return;
        } else
        {
            graphics.drawImage(markImages[1], width / 2, height / 2, 3);
            return;
        }
    }

    public final void applyPendingState() {
        if(nextState == 201)
        {
            // Resumes play: frees the menu images, closes the menu and restarts music only when
            // sound is on.
            game.unloadMenuImages();
            game.inPlay = false;
            if(game.soundOn == 1)
                game.playMusic(true, 1, game.soundOn);
            nextState = 999;
            active = true;
            return;
        }
        if(nextState == 202)
        {
            menuPage = 103;
            nextState = 999;
            active = true;
            return;
        }
        if(nextState == 203)
        {
            // Leaving for canvas state 8 drops the canvas title and menu images and this screen's
            // board images first.
            game.inPlay = false;
            game.titleImage = null;
            game.menuImages = null;
            releaseBoardImages();
            game.setState(8);
            nextState = 999;
            return;
        }
        if(nextState == 210)
        {
            menuPage = 102;
            nextState = 999;
            active = true;
            return;
        }
        if(nextState == 204)
        {
            menuPage = 101;
            helpPage = 0;
            nextState = 999;
            active = true;
            return;
        }
        // 205 and 206 step helpPage through game.previousIndex and nextIndex with bound 5.
        if(nextState == 205)
        {
            helpPage = game.previousIndex(helpPage, 5);
            nextState = 999;
            active = true;
            return;
        }
        if(nextState == 206)
        {
            helpPage = game.nextIndex(helpPage, 5);
            nextState = 999;
            active = true;
            return;
        }
        if(nextState == 207)
        {
            // Returns from any sub-page to the main list; selectIndex is kept, so the same item
            // stays highlighted.
            menuPage = 100;
            nextState = 999;
            active = true;
        }
    }

    /**
     * Looks for the first interior row, then the first interior column, whose cells all hold the
     * same non-empty cube. It marks that line with 8 and sets nextState 3. Boards reduced to a
     * single interior line get special cases. When nothing matches, it decides whether play goes
     * on.
     */
    public final void checkClear()
    {
    	// 같은 큐브로만 채워진 가로줄이나 세로줄을 찾는다.
        clearRow = 9;
        clearCol = 9;
        // Rows are scanned only when there are at least two interior columns (cols > 3). A row of
        // one cell would always match.
        if(cols > 3)
        {
            for(int k = 1; k < rows - 1; k++)
            {
                // board[k][1] is the reference cube; an empty reference (7) never forms a line.
                // With cols 5, a row holding 2,2,2 sets clearRow to k.
                int j1 = board[k][1];
                clearRow = k;
                if(j1 != 7)
                {
                    for(int k1 = 1; k1 < cols - 1; k1++)
                        if(j1 != board[k][k1])
                        {
                            clearRow = 9;
                            break;
                        }
                } else
                {
                    clearRow = 9;
                }
                // The first full row wins. A mismatch resets clearRow to 9, so leaving the loop
                // with 9 means no row matched.
                if(clearRow == k)
                    break;
            }
        }
        if(clearRow == 9 && rows > 3)
        {
            for(int k = 1; k < cols - 1; k++)
            {
                int l = board[1][k];
                clearCol = k;
                if(l != 7)
                {
                    for(int i1 = 1; i1 < rows - 1; i1++)
                        if(l != board[i1][k])
                        {
                            clearCol = 9;
                            break;
                        }
                } else
                {
                    clearCol = 9;
                }
                if(clearCol == k)
                    break;
            }
        }
        // 4x4 판에서 같은 큐브가 하나도 없으면 0 이 되어 더 진행할 수 없다.
        int playable = 1;
        if(clearRow == 9 && clearCol == 9)
        {
            // A dimension of 2 leaves no interior cells at all. The held cube is marked 8 and the
            // puzzle counts as solved. clearRow is set to the cursor row so the line-found branch
            // below sends nextState 3.
            if(rows != 2 && cols != 2)
            {
                // With one interior row each column holds a single cube, so column 1 is taken as
                // the line. With one interior column, row 1 is taken the same way.
                if(rows == 3)
                {
                    clearCol = 1;
                } else
                if(cols == 3)
                {
                    clearRow = 1;
                } else
                if(rows == 4 && cols == 4)
                {
                    int cubes[] = new int[5];
                    cubes[0] = board[cursor[0]][cursor[1]];
                    cubes[1] = board[1][1];
                    cubes[2] = board[1][2];
                    cubes[3] = board[2][1];
                    cubes[4] = board[2][2];
                    playable = 0;
                    for(int j1 = 0; j1 < 4; j1++)
                    {
                        for(int k1 = j1 + 1; k1 < 5; k1++)
                            if(cubes[j1] == cubes[k1])
                            {
                                playable = 1;
                                break;
                            }

                        if(playable != 0)
                            break;
                    }
                }
            } else
            {
                clearRow = cursor[0];
                board[cursor[0]][cursor[1]] = 8;
                solved = true;
            }
        }
        if(!solved)
        {
            // Marking with 8 lets drawBoard show the doomed line for one paint before
            // removeCleared shifts it out.
            if(clearRow != 9)
            {
                for(int i1 = 1; i1 < cols - 1; i1++)
                    board[clearRow][i1] = 8;

            } else
            if(clearCol != 9)
            {
                for(int j1 = 1; j1 < rows - 1; j1++)
                    board[j1][clearCol] = 8;

            }
        }
        if(clearRow == 9 && clearCol == 9)
        {
            // With no line, a playable board is scored at once: mode 2 fails when moves have run
            // out, otherwise input reopens. In tutorial stage 8, reaching this point finishes the
            // stage.
            if(playable != 0)
            {
                markResult();
                if(mode == 3 && stageIndex == 8)
                {
                    cleared = true;
                    return;
                }
                nextState = 999;
                active = true;
                return;
            }
            // An unplayable board goes to step 4 so updateState calls markResult.
            nextState = 4;
            return;
        }
        // A line was found or the board was solved, so updateState runs removeCleared on the next
        // paint.
        nextState = 3;
    }

    /**
     * Only mode 2 scores. A solved board shows clear when moveCount is 0 or more, so solving with
     * the last move still clears. An unsolved board fails once moveCount reaches 0; otherwise
     * nothing changes and play continues.
     */
    public final void markResult() {
        if(mode == 2)
            if(solved)
            {
                setPhase(4);
                if(moveCount >= 0)
                {
                    game.stopMusic();
                    resultFlags[0] = true;
                } else
                {
                    game.stopMusic();
                    resultFlags[1] = true;
                }
            } else
            if(moveCount <= 0)
            {
                game.stopMusic();
                setPhase(4);
                resultFlags[1] = true;
            }
    }

    public final void checkGoalReached() {
    	// Only stages 2 and 3 can end here, when the cursor is back on startPos; since they accept
    	// one direction only, that takes a full lap of the ring. Every other case just reopens
    	// input.
    	if(stageIndex != 2 && stageIndex != 3 || cursor[0] != startPos[0] || cursor[1] != startPos[1])
        {
            active = true;
        } else
        {
            cleared = true;
            active = false;
        }
    }

    public final void consumeSolved() {
        // Reading the flag also clears it, so step 62 is issued once per finished stage.
        if(cleared)
        {
            cleared = false;
            nextState = 62;
        }
    }

    public final void setMode(int mode)
    {
        this.mode = mode;
    }

    public final void setPhase(int phase) {
        this.phase = phase;
    }

    public final void loadImages()
    {
        // Slots 0..9 hold digits from ch_26..ch_35 (digit 3 is ch_29) and slot 10 holds ch_43.
        // drawLevelSelect indexes them by digit value.
        digitImages = new Image[11];
        for(int i = 0; i < 10; i++)
            digitImages[i] = game.loadImage("/img/char/ch_" + (i + 26));

        digitImages[10] = game.loadImage("/img/char/ch_43");
        titleImage = game.loadImage("/img/top_title/tt_6");
        // drawLevelSelect uses 0 for a cleared cell, 1 for an uncleared one and 2 for the cursor
        // frame.
        missionImages = new Image[3];
        for(int i = 0; i < 3; i++)
            missionImages[i] = game.loadImage("/img/menu/mission_" + i);

    }

    public final void releaseImages() {
        // Drops the select-screen images before the board images are loaded; they must be loaded
        // again before drawLevelSelect runs.
        digitImages = null;
        titleImage = null;
        missionImages = null;
    }

    public final void loadBoardImages(int i) {
        backgroundImages = new Image[4];
        for(int j = 0; j < 4; j++)
            backgroundImages[j] = game.loadImage("/img/play/bg_" + j);

        arrowImages = new Image[4];
        for(int k = 0; k < 4; k++)
            arrowImages[k] = game.loadImage("/img/play/arrow_" + k);

        // Only argument 0 loads numberImages, and signImage below; with any other value they keep
        // their previous references.
        if(i == 0)
        {
            numberImages = new Image[10];
            for(int l = 0; l < 10; l++)
                numberImages[l] = game.loadImage("/img/char/ch_" + (26 + l));

        }
        markImages = new Image[3];
        for(int i1 = 0; i1 < 3; i1++)
            markImages[i1] = game.loadImage("/img/play/mmm_" + i1);

        blockSheet = new Image[11];
        InputStream inputStream = null;
        try
        {
            inputStream = getClass().getResourceAsStream("/img/block/MixImage_1.dat");
            // The buffer is sized to the whole file, and readFully fills it completely or throws.
            byte data[] = new byte[1886];
            new DataInputStream(inputStream).readFully(data);
            inputStream.close();
            // Each slice begins where the previous one ends: 0+184=184, 184+184=368, 368+192=560 …
            // 1702+184=1886, the buffer size, so the slices tile it exactly. Slot 10 takes the
            // third slice.
            blockSheet[0] = Image.createImage(data, 0, 184);
            blockSheet[1] = Image.createImage(data, 184, 184);
            blockSheet[10] = Image.createImage(data, 368, 192);
            blockSheet[2] = Image.createImage(data, 560, 184);
            blockSheet[3] = Image.createImage(data, 744, 184);
            blockSheet[4] = Image.createImage(data, 928, 188);
            blockSheet[5] = Image.createImage(data, 1116, 127);
            blockSheet[6] = Image.createImage(data, 1243, 151);
            blockSheet[7] = Image.createImage(data, 1394, 156);
            blockSheet[8] = Image.createImage(data, 1550, 152);
            blockSheet[9] = Image.createImage(data, 1702, 184);
        }
        catch(Exception e)
        {
            // Any exception, such as a missing resource or a file shorter than 1886 bytes, is only
            // printed; the slots not yet filled stay null and are copied as null below.
            System.out.println(e);
        }
        finally
        {
            try
            {
                if(inputStream != null)
                    inputStream.close();
            }
            catch(Exception e) { }
        }
        
        // blockImages is indexed by the board cell value: 0..6 cubes, 7 empty, 8 marked. It takes
        // sheet slots 0..4, 9, 10, 5 and 8 in that order.
        blockImages = new Image[9];
        blockImages[0] = blockSheet[0];
        blockImages[1] = blockSheet[1];
        blockImages[2] = blockSheet[2];
        blockImages[3] = blockSheet[3];
        blockImages[4] = blockSheet[4];
        blockImages[5] = blockSheet[9];
        blockImages[6] = blockSheet[10];
        blockImages[7] = blockSheet[5];
        blockImages[8] = blockSheet[8];
        blockSheet = null;
        if(i == 0)
        {
            signImage = game.loadImage("/img/play/sign_4");
        }
    }

    public final void releaseBoardImages()
    {
        // After this, drawBackground, drawBoard and drawMoveCount must not run until
        // loadBoardImages is called again.
        backgroundImages = null;
        arrowImages = null;
        numberImages = null;
        blockImages = null;
        signImage = null;
        markImages = null;
    }

    public final void resetCursor() {
        game.puzzleCursor[0] = 0;
        game.puzzleCursor[1] = 0;
    }

    public final void resetResults() {
        resultFlags[0] = false;
        resultFlags[1] = false;
        solved = false;
    }

    public final void loadLevel(int i) {
        // With argument 0 the level comes from the grid cursor. puzzleCursor {2,3} gives 19, the
        // entry {7,5,6,0,1,4}: 7 moves, a 5x6 board with its border, and the cursor at (0,1)
        // holding cube 4.
        if(i == 0)
            levelIndex = game.puzzleCursor[0] * 8 + game.puzzleCursor[1];
        else
            levelIndex = 40;
        int entry[] = new int[6];
        for(int j = 0; j < 6; j++)
            entry[j] = levelTable[levelIndex][j];

        moveCount = entry[0];
        rows = entry[1];
        cols = entry[2];
        // A fresh three-slot cursor; the third slot is the held cube, written onto the board at
        // the cursor.
        cursor = new int[3];
        cursor[0] = entry[3];
        cursor[1] = entry[4];
        cursor[2] = entry[5];
        if(i == 99)
        {
            startPos = new int[2];
            startPos[0] = cursor[0];
            startPos[1] = cursor[1];
        }
        // A new array each level: every cell starts empty (7), the interior is copied from the
        // layout, and the held cube is placed last.
        board = new int[rows][cols];
        for(int k = 0; k < rows; k++)
        {
            for(int l = 0; l < cols; l++)
                board[k][l] = 7;

        }

        for(int i1 = 1; i1 < rows - 1; i1++)
        {
            for(int j1 = 1; j1 < cols - 1; j1++)
                board[i1][j1] = boardLayouts[levelIndex][i1][j1];

        }

        board[cursor[0]][cursor[1]] = cursor[2];
        // 7 is the largest row count in levelTable, so a 5-row board gets 2 and is drawn 10 pixels
        // lower.
        emptyRows = 7 - rows;
    }

    public final void layoutBoard(int k) {
        // Argument 2 sets the origin for row 0; argument 3 moves it one row down-left. Cell (i,j)
        // lands at x = width/2-9-10i+10j, y = 31+5*emptyRows+5i+5j.
        if(k == 2)
        {
            originX = width / 2 - 9;
            originY = 31 + emptyRows * 5;
            return;
        }
        if(k == 3)
        {
            originX -= 10;
            originY += 5;
        }
    }

    public final void moveCursorPending() {
        if(pendingKey != 99)
        {
            // In mode 2 a ring move is scored at once through step 4. In the tutorial,
            // checkGoalReached reopens input or ends the stage.
            if(pendingKey == game.keyLeft || pendingKey == game.keyNum4)
            {
                //여기서 정해진 방향데로 커서를 움직이게 해준다.
                if(mode == 2)
                    moveCount--;
                stepCursorCcw();
                if(mode == 2)
                {
                    nextState = 4;
                } else
                if(mode == 3)
                    checkGoalReached();
            } else
            if(pendingKey == game.keyRight || pendingKey == game.keyNum6)
            {
            	//여기서 정해진 방향데로 커서를 움직이게 해준다.
                if(mode == 2)
                    moveCount--;
                stepCursorCw();
                if(mode == 2)
                    nextState = 4;
                else
                if(mode == 3)
                    checkGoalReached();
            } else
            if(pendingKey == game.keySelect || pendingKey == game.keyNum5)
            {
                // A push is scored only after shiftRow's clear chain ends, and input reopens there
                // too.
                if(mode == 2)
                    moveCount--;
                shiftRow();
            }
            // Reset so the stored key is applied exactly once.
            pendingKey = 99;
        }
    }

    public final void stepCursorCcw() {
    	//### 커서를 왼쪽으로  움직이는부분 
        board[cursor[0]][cursor[1]] = 7;//움직이기전의 공간을 null 처리한다. 
        // In index terms the cursor walks left along row 0, down column 0, right along the last
        // row and up the last column, skipping corners. With rows 6 and cols 4: (0,1)→(1,0),
        // (4,0)→(5,1), (5,2)→(4,3), (1,3)→(0,2).
        if(cursor[0] == 0)
        {
            cursor[1]--;
            if(cursor[1] == 0)
                cursor[0] = 1;
        } else
        if(cursor[1] == 0)
        {
            cursor[0]++;
            if(cursor[0] == rows - 1)
                cursor[1] = 1;
        } else
        if(cursor[0] == rows - 1)
        {
            cursor[1]++;
            if(cursor[1] == cols - 1)
                cursor[0] = rows - 2;
        } else
        if(cursor[1] == cols - 1)
        {
            cursor[0]--;
            if(cursor[0] == 0)
                cursor[1] = cols - 2;
        }
        // The old cell was emptied first, so the held cube never appears twice on the board.
        board[cursor[0]][cursor[1]] = cursor[2];
    }

    public final void stepCursorCw() {
    	//###커서를 오른쪽으로 움직이는부분 
        board[cursor[0]][cursor[1]] = 7;
        // The reverse walk of stepCursorCcw, also skipping corners. With rows 6 and cols 4:
        // (0,2)→(1,3), (4,3)→(5,2), (5,1)→(4,0), (1,0)→(0,1).
        if(cursor[0] == 0)
        {
            cursor[1]++;
            if(cursor[1] == cols - 1)
                cursor[0] = 1;
        } else
        if(cursor[1] == cols - 1)
        {
            cursor[0]++;
            if(cursor[0] == rows - 1)
                cursor[1] = cols - 2;
        } else
        if(cursor[0] == rows - 1)
        {
            cursor[1]--;
            if(cursor[1] == 0)
                cursor[0] = rows - 2;
        } else
        if(cursor[1] == 0)
        {
            cursor[0]--;
            if(cursor[0] == 0)
                cursor[1] = 1;
        }
        board[cursor[0]][cursor[1]] = cursor[2];
    }

    public final void shiftRow() {
    	//들고 있는 큐브를 줄 안으로 밀어 넣고, 반대편으로 밀려난 큐브를 새로 든다.
        int i;
        // From row 0 the whole column shifts down one cell: the held cube enters row 1 and the
        // cube pushed out lands on the bottom border, which becomes the new cursor cell and held
        // cube. Column 3,1,2,4,0,7 (rows 6) becomes 7,3,1,2,4,0, holding 0.
        if(cursor[0] == 0)
        {
            for(i = rows - 1; i > 0; i--)
                board[i][cursor[1]] = board[i - 1][cursor[1]];

            board[0][cursor[1]] = 7;
            cursor[0] = rows - 1;
            cursor[2] = board[cursor[0]][cursor[1]];
        } else
        if(cursor[0] == rows - 1)
        {
            for(i = 0; i < rows - 1; i++)
                board[i][cursor[1]] = board[i + 1][cursor[1]];

            board[rows - 1][cursor[1]] = 7;
            cursor[0] = 0;
            cursor[2] = board[cursor[0]][cursor[1]];
        } else
        if(cursor[1] == 0)
        {
            // From a side column the whole row shifts sideways the same way, and the cursor jumps
            // to the opposite border.
            for(i = cols - 1; i > 0; i--)
                board[cursor[0]][i] = board[cursor[0]][i - 1];

            board[cursor[0]][0] = 7;
            cursor[1] = cols - 1;
            cursor[2] = board[cursor[0]][cursor[1]];
        } else
        if(cursor[1] == cols - 1)
        {
            for(i = 0; i < cols - 1; i++)
                board[cursor[0]][i] = board[cursor[0]][i + 1];

            board[cursor[0]][cols - 1] = 7;
            cursor[1] = 0;
            cursor[2] = board[cursor[0]][cursor[1]];
        }
        // Starts the clear-check chain: 2, then 6 and checkClear, then 3 and removeCleared while
        // lines remain.
        nextState = 2;
    }

    public final void removeCleared() {
        if(solved)
        {
            // A solved board only needs the marked held cube removed.
            board[cursor[0]][cursor[1]] = 7;
        } else
        {
            if(clearRow != 9)
            {
                // Shifts interior columns up from the cleared row, pulling the bottom border row
                // in as well. With rows 5 and clearRow 2, rows 3 and 4 move to 2 and 3, and rows
                // becomes 4.
                for(int i = 1; i < cols - 1; i++)
                {
                    for(int j = clearRow; j < rows - 1; j++)
                        board[j][i] = board[j + 1][i];

                }

                rows--;
                emptyRows++;
                // A cursor at or below the removed row moves up one cell so it stays on the
                // shrunken ring; a cursor on row 1 stays where it is.
                if(cursor[0] >= clearRow && cursor[0] != 1)
                {
                    board[cursor[0] - 1][cursor[1]] = board[cursor[0]][cursor[1]];
                    board[cursor[0]][cursor[1]] = 7;
                    cursor[0]--;
                }
            }
            // checkClear sets at most one of clearRow and clearCol, so only one of these two
            // blocks runs per call. A column removal does not change emptyRows.
            if(clearCol != 9)
            {
                for(int k = 1; k < rows - 1; k++)
                {
                    for(int l = clearCol; l < cols - 1; l++)
                        board[k][l] = board[k][l + 1];

                }

                cols--;
                if(cursor[1] >= clearCol && cursor[1] != 1)
                {
                    board[cursor[0]][cursor[1] - 1] = board[cursor[0]][cursor[1]];
                    board[cursor[0]][cursor[1]] = 7;
                    cursor[1]--;
                }
            }
        }
        clearRow = 9;
        clearCol = 9;
    }

    public final void completeStage() {
        // Marks the grid cell as cleared (1), which drawLevelSelect shows with missionImages[0],
        // and saves before returning to the grid.
        game.puzzleBoard[game.puzzleCursor[0]][game.puzzleCursor[1]] = 1;
        game.savePuzzle();
        nextState = 11;
    }

    public final void drawLevelSelect() {
        // Anchor 17 is TOP|HCENTER and 20 is TOP|LEFT. Grid cells sit on a 13 by 14 pixel pitch
        // from (9,35).
        graphics.drawImage(titleImage, width / 2, 13, 17);
        for(int i = 0; i < 5; i++)
        {
            for(int j = 0; j < 8; j++)
            {
                if(game.puzzleBoard[i][j] == 1)
                {
                    graphics.drawImage(missionImages[0], 9 + j * 13, 35 + i * 14, 20);
                    continue;
                }
                if(game.puzzleBoard[i][j] == 0)
                    graphics.drawImage(missionImages[1], 9 + j * 13, 35 + i * 14, 20);
            }

        }

        graphics.drawImage(missionImages[2], 9 + game.puzzleCursor[1] * 13, 35 + game.puzzleCursor[0] * 14, 20);
        if(digits == null)
            digits = new int[2];
        
        // Levels are numbered from 1. Row 2, column 3 gives 20, drawn as digits 2 and 0, followed
        // by the mark in digitImages[10].
        stageNumber = game.puzzleCursor[0] * 8 + game.puzzleCursor[1] + 1;
        digits[0] = stageNumber / 10;
        digits[1] = stageNumber - digits[0] * 10;

        graphics.drawImage(digitImages[digits[0]], 8, 112, 20);
        graphics.drawImage(digitImages[digits[1]], 18, 112, 20);  
        graphics.drawImage(digitImages[10], 28, 112, 20);
        
        if(game.puzzleBoard[game.puzzleCursor[0]][game.puzzleCursor[1]] == 0)
        {
            graphics.drawString("not clear", 37, 112, 20);
        } else
        {
            graphics.drawString("clear", 50, 112, 20);
        }
    }

    public final void drawBackground()
    {
    	//puzzle draw backgroud 
        graphics.setColor(3750201);
        graphics.fillRect(0, 0, width, height);
        graphics.drawImage(arrowImages[3], 3, 0, 20);
        graphics.drawImage(arrowImages[0], 2, 51, 20);
        graphics.drawImage(arrowImages[3], 2, 94, 20);
        graphics.drawImage(arrowImages[0], 3, 137, 20);
        graphics.drawImage(arrowImages[2], 103, 0, 20);
        graphics.drawImage(arrowImages[1], 104, 51, 20);
        graphics.drawImage(arrowImages[2], 104, 94, 20);
        graphics.drawImage(arrowImages[1], 103, 137, 20);
        graphics.drawImage(backgroundImages[0], 22, 0, 20);
        graphics.drawImage(backgroundImages[1], 0, 7, 20);
        graphics.drawImage(backgroundImages[1], 0, 95, 20);
        graphics.drawImage(backgroundImages[2], 22, 125, 20);
        graphics.drawImage(backgroundImages[3], 84, 7, 20);
        graphics.drawImage(backgroundImages[3], 84, 96, 20);
        graphics.drawImage(markImages[0], 5, 114, 20);
        if(game.pausedByHide)
        {
        		graphics.drawImage(markImages[2], 85, 114, 20);
        } else
        {
            graphics.drawImage(markImages[1], 90, 114, 20);
        }
    }

    public final void drawBoard()
    {
        //퍼즐판을 그린다.
    	layoutBoard(2);
        // Every cell is drawn, border ring included, so the held cube and the empty ring cells
        // (value 7) appear. Rows step down-left and columns down-right, giving a diagonal board.
        for(int i = 0; i < rows; i++)
        {
            for(int j = 0; j < cols; j++)
                graphics.drawImage(blockImages[board[i][j]], originX + j * 10, originY + j * 5, 20);

            layoutBoard(3);
        }
    }

    public final void drawMoveCount() {
    	//#### 이동카운트를 그리는부분 
        graphics.drawImage(signImage, 90, 14, 20);
        // 12 is drawn as 1 and 2; 7 draws only the units digit at x 103, because a tens digit of 0
        // is skipped.
        digits[0] = moveCount / 10;
        digits[1] = moveCount - digits[0] * 10;
        if(digits[0] > 0)
            graphics.drawImage(numberImages[digits[0]], 93, 18, 20);
        graphics.drawImage(numberImages[digits[1]], 103, 19, 20);
    }

    public final void drawTutorial()
    {
        // A white box at (4,80), 120x40, with the current page's two lines in black, centred at
        // width/2 and at heights height-43 and height-28.
        graphics.setColor(16777215);
        graphics.fillRect(4, 80, 120, 40);
        graphics.setColor(0);
        for(int i = 0; i < 2; i++)
            graphics.drawString(tutorialText[stageIndex][i], width / 2, height - 43 + i * 15, 17);

    }

    public final void drawResult() {
        // White text centred at y 60. If both flags were set, the clear label wins because it
        // returns first.
        graphics.setColor(16777215);
        if(resultFlags[0])
        {
            graphics.drawString(resultLabels[0], width / 2, 60, 17);
            return;
        }
        if(resultFlags[1])
            graphics.drawString(resultLabels[1], width / 2, 60, 17);
    }
}
