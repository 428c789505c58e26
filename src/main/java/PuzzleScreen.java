/*
 * Runs one human-versus-CPU match of a ring-push tile puzzle on a MIDP canvas. Each board is an
 * int grid: inner cells hold tile kinds 0 to 4, 5 is blank and 6 marks a line being removed, and a
 * single cursor tile travels the outer ring until it is pushed in, shifting a whole row or column.
 * paint drives each frame: in play it ticks timers, draws, applies the queued player key and steps
 * the CPU, and then runs the update, updateB and chargeChains state machines on the codes left in
 * state and cpuState, where 999 means idle. onKey never edits a board; it only records pendingKey
 * or a state code for the frame loop. After a push, resolveRow marks a row or column whose inner
 * cells are all one kind and removeLine shrinks the board, repeating until no line is left, the
 * board empties and is rebuilt, or the round ends, while runAi plans the CPU's pushes with the
 * scan and seek helpers over boardB.
 */
import java.io.DataInputStream;
import java.io.InputStream;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * 퍼즐(Puzzle) 계열을 담당하는 화면/플레이 클래스.
 */
public final class PuzzleScreen {
	/**
	 * Two rule sets are chosen by engine.battleType. In mode 0 (timed) the round runs against a
	 * clock, items are in play and scores count up. In mode 1 (points) both scores start at 50 and
	 * fall by chain costs, and whoever reaches 0 first wins. Player 0 is the human and player 1 is
	 * the CPU, and every two-slot array below uses those indices.
	 */
	MainCanvas engine;
    /**
     * Assigned at the top of every paint call and used by all draw methods, so those methods rely
     * on paint having set it first.
     */
    Graphics graphics;
    /**
     * Screen size from the constructor, used to centre boards, banners and the pause image
     * horizontally and to size the clear in drawBackground; most other positions in this class are
     * fixed pixel values.
     */
    int width;
    int height;

    /**
     * Screen phase set through setScene: 4 is live play, 5 shows the result over the stopped
     * boards, 6 is the scoreboard; paint and onKey branch on it.
     */
    int scene;
    /**
     * Game keys are read only while this is 1; state 71 sets it when a match starts.
     */
    int subScene;
    /**
     * In-game menu page, read only while engine.inPlay is true; update puts it back to the list
     * page (100) when the menu opens or the screen exits.
     */
    int menuPage;
    /**
     * Player-side command code carried out by update or updateMenu on a later frame. 999 means
     * nothing is pending, and onKey ignores keys until it is back at 999; multi-step jobs pass
     * through several codes before ending there.
     */
    int state = 999;
    /**
     * CPU board's resolve code for updateB, with the same meanings as state for 2, 3, 4 and 6; 999
     * means idle.
     */
    int cpuState = 999;
    /**
     * Scratch digits shared by every method that draws numbers; each fills it most significant
     * digit first, and the next use overwrites it.
     */
    int[] digitBuf = new int[4];
    /**
     * Holds the last roll made by rollItem or by the aiDelay re-roll in chooseOutcome.
     */
    int pick = 0;

    /**
     * Input gate: onKey returns while it is false. Most commands clear it when queued and set it
     * again when they finish; the exit paths (state 100 and 203) leave it false.
     */
    boolean ready = true;
    /**
     * While false, paint stores the Graphics and returns without drawing or updating anything.
     */
    boolean active = true;

    /**
     * Indexed by cell value + player * 8: values 0 to 4 are tile kinds, 5 blank, 6 a cell of a
     * line being removed, and 7 the covered face drawn while the opponent's spin item is active.
     */
    Image[] tileImages;      // 타일/보드 이미지 묶음
    /**
     * Three frames per player, chosen by progress % 3 + player * 3 in drawBoardFull.
     */
    Image[] tileOverlayImages;   // 보드 등장 애니메이션용 타일
    Image[] backgroundImages;  // 배경(bg_1/bg_3)
    Image[] arrowImages;     // 화살표
    Image[] signImages;      // 표지판/정보
    Image[] digitImages;     // 숫자 폰트
    /**
     * In the timed mode these are the CPU's tile images for kinds 0 to 4, so the left sign shows
     * which kind pendingItem refers to.
     */
    Image[] itemImages;      // 아이템
    /**
     * Effect sprites: 0 and 1 alternate for the spin item, and 2 to 4 make up the pair item
     * display.
     */
    Image[] pieceImages;     // 조각
    Image[] bottomImages;    // 하단 버튼

    // MixImage_1.dat에서 읽어 들이는 블록 이미지 두 덩어리
    Image[] blockImages1;
    /**
     * blockImages1 supplies the player's tile set and animation frames, blockImages2 the CPU's
     * plus the timed-mode item icons.
     */
    Image[] blockImages2;

    /**
     * labelImage comes from a different file in each mode and is drawn after score and bonus
     * numbers; comboImage is loaded only in the points mode, where drawCombos uses it.
     */
    Image   labelImage, comboImage;
    // 결과 문구
    String[] outcomeTexts = { " D R A W  ", " W  I  N ", " L O S E " };
    /**
     * drawScoreboard puts index 1 above the win counter and index 0 above displayScoreA.
     */
    String[] scoreLabels   = { " TOP  SCORE ", "TOTAL  SOCRE" };
    /**
     * drawScoreboard shows index 2 after a draw, 0 after a win and 1 after a loss.
     */
    String[] menuLabels    = { " N E X T ", " G A M E   O V E R ", " R E S U M E " };
    /**
     * outcomeText is picked by loadDigits for the scoreboard, while messageText is picked by
     * chooseOutcome for the result scene.
     */
    String outcomeText;
    String messageText;

    /**
     * Indexed [row][col]. Only the cursor tile sits on the outer ring and the four corners stay
     * blank; cell values have the meanings listed at tileImages.
     */
    int[][] boardA; // Puzzle board for the player
    /**
     * Both cursors share one array: [0], [1] and [2] are the player's row, column and tile kind,
     * and [3], [4] and [5] are the CPU's. The kind is also stored in the board cell the cursor
     * occupies. The array is created next to the first boardA in initBoard.
     */
    int[] cursor;
    int[][] boardB; // Puzzle board for the CPU opponent
    /**
     * chooseOutcome allocates it anew and sets exactly one entry: 0 draw, 1 player win, 2 player
     * loss.
     */
    boolean[] outcomeFlags;
    /**
     * Board height (rowCounts) and width (colCounts) per player, ring included: 7 or 6 when built,
     * and one less for each removed row or column. A 2 means no inner cells are left.
     */
    int[] rowCounts = { 9, 9 };
    int[] colCounts = { 9, 9 };
    /**
     * Key queued by onKey and consumed by applyMove on the next frame; 99 means none, and a new
     * move is only queued while it is 99.
     */
    int pendingKey = 99;
    /**
     * Rows removed since the board was built; setBoardOrigin shifts the vertical origin by this
     * count.
     */
    int[] removedRows = { 0, 0 };
    /**
     * [0] is the timed-mode clock drawn on the right sign, and [1] counts frames inside the
     * current clock unit.
     */
    int[] timers = { 30, 0 };
    /**
     * Frames counted toward the next item offer; 99 means the count has not started.
     */
    int itemTimer = 99;
    /**
     * Kind whose line clear grants an item in the timed mode, compared by rollItem; 9 means
     * nothing is on offer.
     */
    int pendingItem = 9;
    /**
     * In the timed mode, one point per board emptied. In the points mode, remaining points,
     * lowered by chain costs in chargeChainA/B.
     */
    int[] scores = { 0, 0 };
    /**
     * Active item effects at index kind + player * 4. Kind 0 is the pair item, 1 the spin item, 2
     * the board-clearing item drawn with the drop marker, and 3 the bomb that makes that player's
     * next board 6×6.
     */
    boolean[] slotFlags = new boolean[8];
    /**
     * spinPresses[p] counts presses by player p, or actions by the CPU, against the other side's
     * spin item; tickTimers ends that item once the count reaches 10.
     */
    int[] spinPresses = { 0, 0 };
    /**
     * Ticks of the pair item, counted from 0; on the tick after it reaches 10 the item ends and
     * the value parks at 99.
     */
    int[] pairCounts = { 0, 0 };
    /**
     * Display window of the board-clearing marker: set to 0 when a board is cleared, counted to 5,
     * then parked at 9; drawItems shows the marker while it is below 5.
     */
    int[] dropTimers = { 9, 9 };
    /**
     * Spin icon step cycling 0, 1, 2; drawItems shows the first frame on 0 and the second
     * otherwise.
     */
    int[] spinPhase = { 0, 0 };
    /**
     * Display window of the bomb marker, counted like dropTimers but only while the bomb item is
     * held.
     */
    int[] bombTimers = { 9, 9 };
    /**
     * Last chain cost charged in the points mode; drawCombos shows it, and it is zeroed when
     * scoreTimers expires.
     */
    int[] comboScores = { 0, 0 };
    /**
     * Lines in the current chain, points mode only; chargeChains converts them into a cost.
     */
    int[] linesCleared = { 0, 0 };
    /**
     * Working total for the chain cost in chargeChainA/B.
     */
    int[] lineScores = { 0, 0 };
    /**
     * Display window for comboScores: chargeChainA/B set it to 0, and tickTimers counts it to 5
     * and then parks it at 99.
     */
    int[] scoreTimers = { 99, 99 };
    /**
     * Set when a player's resolve chain has ended; chargeChains clears it.
     */
    boolean[] clearFlags = { false, false };
    /**
     * True while a board plays its build-up animation. paint then draws that board with
     * drawBoardFull, and while the player's entry is true onKey ignores game keys.
     */
    boolean[] playerActive = { false, false };
    /**
     * state 4 sets it after rebuilding an unplayable board, and the next renewBoard clears it.
     */
    boolean[] finishFlags = { false, false };
    /**
     * Five-frame counter started when a board turns out unplayable; 9 when idle.
     */
    int[] blinkTimers = { 9, 9 };
    /**
     * Numbers drawn on the scoreboard, assigned in drawScoreboard on every frame.
     */
    int displayScoreA = 0;
    int displayScoreB = 0;
    /**
     * Screen position of each board's row 0. setBoardOrigin writes it, and the draw methods move
     * it one row at a time while drawing.
     */
    int[] boardOriginX = { 0, 0 };
    int[] boardOriginY = { 0, 0 };
    /**
     * Inner row (rowMatch) or column (colMatch) that resolveRow marked for removeLine. 9 means
     * none, an index no board reaches because boards are at most 7 cells wide.
     */
    int[] rowMatch = { 9, 9 };
    int[] colMatch = { 9, 9 };
    /**
     * Set when a resolve empties the board, either through the clearing item or because no inner
     * cells are left; removeLine then blanks cells instead of shifting, and update/updateB rebuild
     * the board.
     */
    boolean[] filledFlags = { false, false };
    /**
     * Running pixel origin of the row currently being drawn.
     */
    int drawX = 0;
    int drawY = 0;
    /**
     * Size of the board being drawn, copied in drawBoardSimple.
     */
    int rowsCount = 0;
    int colsCount = 0;
    /**
     * Refers to boardA or boardB, whichever is being drawn; it is the same array, not a copy.
     */
    int[][] drawBoard;
    /**
     * Once true, chooseOutcome re-rolls aiDelay with randomInt(3) + 3 rather than lowering it by
     * one.
     */
    boolean extended = false;
    /**
     * Frames between CPU analyses (see runAi); starts at 14, and chooseOutcome lowers or re-rolls
     * it after player wins.
     */
    int aiDelay = 14;
    /**
     * Pacing counter for runAi phases 0 and 1; an analysis runs on a frame where it is 0.
     */
    int aiTimer = 0;
    /**
     * Pacing counter for runAi phase 3; one cursor step or push happens each time it reaches 3.
     */
    int moveTimer = 0;
    /**
     * Number of CPU tiles of each kind 0 to 4, cursor tile included. buildBoard and initBoard set
     * it, resolveRow takes a removed line's length off its kind, and markLine and pickTarget read
     * it.
     */
    int[] lineCounts = { 0, 0, 0, 0, 0 };
    /**
     * Per-kind tally of the line being scanned in runAi phase 0; markLine zeroes it after each
     * line.
     */
    int[] scanCounts;
    /**
     * CPU goal line: [0] is the tile kind, [1] the row or column index, and [2] how many of its
     * inner cells already hold that kind.
     */
    int[] bestLine;
    /**
     * True when bestLine[1] is a row index, false when it is a column index.
     */
    boolean vertical = false;
    /**
     * Cell outside the goal line that holds a tile of the goal kind and is to be moved into the
     * line; 9, 9 when none was found.
     */
    int[] target = { 9, 9 };
    /**
     * Cells of the goal line that lack its kind, filled by countFree in scan order; runAi reads
     * targets[0], the first gap.
     */
    int[][] targets = new int[4][2];
    /**
     * Current runAi phase, 0 to 3, as described there.
     */
    int phaseB = 0;
    /**
     * Ring cell the CPU cursor walks to and pushes from, set by setPushCell.
     */
    int[] pushCell = { 9, 9 };
    /**
     * Scratch list of cells of the goal kind, used by scanLines.
     */
    int[][] cells = new int[5][2];
    /**
     * Reallocated and returned by every buildBoard call.
     */
    int[][] blankBoard = new int[7][7];
    /**
     * blinkFrame chooses between the two position sets of itemPosA/B, and blinkPhase paces its
     * toggling in tickTimers.
     */
    int[] blinkPhase = { 1, 1 };
    int[] blinkFrame = { 0, 0 };

    /**
     * Player's pair item sprite positions: rows 0 to 3 are used on blink frame 0 and rows 4 to 7
     * on frame 1, each 10 pixels lower than its partner.
     */
    int[][] itemPosA = {
        {44, -5}, {76, 7}, {14, 24}, {52, 30},
        {44, 5}, {76, 17}, {14, 34}, {52, 40}
    };
    /**
     * Same layout for the CPU's pair item, each position 70 pixels lower than its itemPosA
     * counterpart.
     */
    int[][] itemPosB = {
        {44, 65}, {76, 77}, {14, 94}, {52, 100},
        {44, 75}, {76, 87}, {14, 104}, {52, 110}
    };

    int progressA = 999; // A 보드 등장 애니메이션 진행 단계
    int progressB = 999; // B 보드 등장 애니메이션 진행 단계
    /**
     * runAi plans only while this is true. updateB clears it during resolves, and resolveRow or
     * the end of the CPU's 7×7 build-up animation sets it again.
     */
    boolean waitingB = false; // CPU(B) 동작 플래그
    int menuSel = 0;     // 메뉴 커서
    int animFrame = 0;   // 메뉴 애니메이션 프레임
    int helpPage = 0;    // 도움말 페이지

    /**
     * Stores the canvas and the screen size; boards and images are created only when state 71
     * starts a match.
     */
    public PuzzleScreen(MainCanvas mainCanvas, int width, int height) {
        this.engine = mainCanvas;
        this.width = width;
        this.height = height;
    }

    /**
     * Turns a key into a deferred command for the frame loop. Game keys become pendingKey or a
     * state code, keys on the result and score screens pick the next transition, and menu keys
     * move cursors or set menu codes.
     */
    public final void onKey(int key) {
        // Keys are dropped while a command is pending, so a new key is taken only after the
        // previous command has finished.
        if (!this.ready || this.state != 999) return;

        // Game keys count only when neither the in-game menu nor the pause overlay is shown.
        if (!this.engine.inPlay && !this.engine.pausedByHide) {
            if (this.scene == 4) {
                if (this.subScene == 1) {
                    // Soft-left or * opens the menu (state 200) and soft-right pauses (state 225);
                    // update carries out both on the next frame.
                    if (key == this.engine.keySoftLeft || key == this.engine.keyStar) {
                        this.state = 200; // 게임 메뉴 열기
                        this.ready = false;
                    } else if (key == this.engine.keySoftRight) {
                        this.state = 225;
                        this.ready = false;
                    } else if (!this.playerActive[0]) {
                        // While the CPU holds the spin item (slot 1 + 4 = 5), the player's keys
                        // only add to spinPresses[0]. tickTimers ends the effect when that count
                        // reaches 10.
                        if (this.slotFlags[5]) {
                            this.spinPresses[0]++;
                        } else if (
                            this.pendingKey == 99 &&
                            (key == this.engine.keyLeft ||
                             key == this.engine.keyRight ||
                             key == this.engine.keySelect ||
                             key == this.engine.keyNum4 ||
                             key == this.engine.keyNum5 ||
                             key == this.engine.keyNum6)
                        ) {
                            // Only one move is held at a time; applyMove clears pendingKey on the
                            // next frame.
                            this.pendingKey = key;
                            this.ready = false;
                        }
                    }
                }
            } else if (this.scene == 5) {
                // Any key on the result scene moves on to the scoreboard through states 91 and 92.
                this.state = 91;
                this.ready = false;
            } else if (this.scene == 6) {
                // 점수판에서 선택
                if (key == this.engine.keySelect || key == this.engine.keySoftLeft || key == this.engine.keyNum5) {
                    // A win or a draw starts another match through state 70, and a loss goes
                    // through state 99 to the engine's state 8.
                    if (this.outcomeFlags[0]) {
                        this.state = 70;
                        this.ready = false;
                    } else if (this.outcomeFlags[1]) {
                        this.state = 70;
                        this.ready = false;
                    } else if (this.outcomeFlags[2]) {
                        this.state = 99;
                        this.ready = false;
                    }
                }
            }
        }

        if (this.engine.inPlay) {
            // menuPage 100 is the menu list. Its entries lead to resume (201), help pages (204,
            // page 101), settings (210, page 102), quit (203) and exit confirmation (202, page
            // 103).
            if (this.menuPage == 100) {
                // Soft-right or * leaves the menu the same way as choosing resume.
                if (key == this.engine.keySoftRight || key == this.engine.keyStar) {
                    this.state = 201;
                    this.ready = false;
                    return;
                } else if (key == this.engine.keySelect || key == this.engine.keySoftLeft || key == this.engine.keyNum5) {
                    if (this.menuSel == 0) {
                        this.state = 201;
                        this.ready = false;
                        return;
                    }
                    if (this.menuSel == 1) {
                        this.state = 204;
                        this.ready = false;
                        return;
                    }
                    if (this.menuSel == 2) {
                        this.state = 210;
                        this.ready = false;
                        return;
                    }
                    if (this.menuSel == 3) {
                        this.state = 203;
                        this.ready = false;
                        return;
                    }
                    if (this.menuSel == 4) {
                        this.state = 202;
                        this.ready = false;
                        return;
                    }
                } else if (key == this.engine.keyUp) {
                    this.menuSel = this.engine.previousIndex(this.menuSel, 4);
                    return;
                } else if (key == this.engine.keyDown) {
                    this.menuSel = this.engine.nextIndex(this.menuSel, 4);
                    return;
                }
            } else if (this.menuPage == 103) {
                System.out.println("key=" + key);
                if (key == this.engine.keyRight || key == this.engine.keyLeft) {
                    // Left or right flips exitCursor between 0 and 1. Confirming 0 hands control
                    // straight to the engine, and 1 goes back to the menu list.
                    this.engine.exitCursor = (this.engine.exitCursor + 1) % 2;
                    return;
                } else if (key == this.engine.keySelect || key == this.engine.keySoftLeft || key == this.engine.keyNum5) {
                    if (this.engine.exitCursor == 0) {
                        this.engine.setState(99);
                        return;
                    } else {
                        this.state = 207;
                        this.ready = false;
                        return;
                    }
                }
            } else if (this.menuPage == 101) {
                if (key == this.engine.keyClear || key == this.engine.keySoftRight) {
                    this.state = 207;
                    this.ready = false;
                    return;
                } else if (key == this.engine.keyLeft) {
                    this.state = 205;
                    this.ready = false;
                    return;
                } else if (key == this.engine.keyRight) {
                    this.state = 206;
                    this.ready = false;
                    return;
                }
            } else if (this.menuPage == 102) {
                // menuCursor row 0 toggles engine.soundOn between 0 and 1, and row 1 steps
                // engine.speedLevel; both values are stored on the engine.
                if (key == this.engine.keyUp) {
                    this.engine.menuCursor = this.engine.previousIndex(this.engine.menuCursor, 1);
                }
                if (key == this.engine.keyDown) {
                    this.engine.menuCursor = this.engine.nextIndex(this.engine.menuCursor, 1);
                }
                if (key == this.engine.keyRight || key == this.engine.keyLeft) {
                    if (this.engine.menuCursor == 0) {
                        this.engine.soundOn = (this.engine.soundOn + 1) % 2;
                    } else if (this.engine.menuCursor == 1) {
                        if (key == this.engine.keyLeft) {
                            this.engine.speedLevel = this.engine.previousIndex(this.engine.speedLevel, 4);
                        } else {
                            this.engine.speedLevel = this.engine.nextIndex(this.engine.speedLevel, 4);
                        }
                    }
                }
                if (key == this.engine.keyClear || key == this.engine.keySoftRight) {
                    this.state = 207;
                    this.ready = false;
                    return;
                }
            }
        } else if (this.engine.pausedByHide) {
            // While paused only keySoftRight acts; drawOverlay carries out state 226.
            if (key == this.engine.keySoftRight) {
                this.state = 226;
                this.ready = false;
            }
        }
    }

    /**
     * Frame driver. In play it ticks timers and applies the queued move before drawing, so a frame
     * shows its own move, and the round-over check follows the drawing. The state machines run
     * last, so a code set while drawing, such as state 1 at the end of a build-up animation, is
     * handled in the same frame.
     */
    public final void paint(Graphics graphics) {
        this.graphics = graphics;
        if (!this.active) return;

        if (this.scene == 4 || this.scene == 5) {
            tickTimers();
            drawBackground();
            // The result scene keeps drawing both boards but skips applyMove and runAi, so the
            // boards stay as they were when the round ended.
            if (this.scene == 4) {
                applyMove();
                runAi();
            }

            // A board still in its build-up animation is drawn by drawBoardFull, which also
            // advances that animation.
            if (this.playerActive[0]) drawBoardFull(0);
            else                       drawBoardSimple(0);

            if (this.playerActive[1]) drawBoardFull(1);
            else                       drawBoardSimple(1);

            drawSigns();
            drawCombos();
            drawItems();

            if (this.scene == 4) {
                checkRoundOver();
            } else if (this.scene == 5) {
                drawResult();
            }

            if (this.engine.inPlay) {
                this.engine.drawMenu(this.menuPage, this.menuSel, this.animFrame, this.helpPage);
            }
        } else if (this.scene == 6) {
            drawScoreboard();
        }

        // The menu and pause handlers replace the game state machines while their overlay is
        // shown.
        if (this.engine.inPlay) updateMenu();
        if (this.engine.pausedByHide) drawOverlay();

        if (!this.engine.inPlay && !this.engine.pausedByHide) {
            // chargeChains runs after both resolves, so a chain that ended this frame is charged
            // in the same frame.
            update();
            updateB();
            chargeChains();
        }
    }

    /**
     * Runs at most one step of the player's state machine per frame and then returns; jobs longer
     * than one step chain themselves by setting the next code.
     */
    public final void update() {
        // Set when the build-up animation ends. Drawing switches to drawBoardSimple and a first
        // resolve runs, so lines already complete on the new board are removed before play.
        if (this.state == 1) {
            this.progressA = 0;
            setBoardOrigin(2);
            this.playerActive[0] = false;
            this.ready = false;
            this.state = 6;
            return;
        }
        // Set by shiftRow after a push; resolving waits one frame.
        if (this.state == 2) {
            this.state = 6;
            return;
        }
        // resolveRow picks the next code: 3 to remove a line, 999 to give control back, or 4 for
        // an unplayable board.
        if (this.state == 6) {
            resolveRow(0);
            return;
        }
        // After a line is removed, an emptied board is rebuilt and the clearing item is used up;
        // otherwise the board is resolved again to find the next line of a cascade.
        if (this.state == 3) {
            removeLine(0);
            if (this.filledFlags[0]) {
                if (this.slotFlags[2]) this.slotFlags[2] = false;
                renewBoard(0);
                return;
            }
            this.state = 6;
            return;
        }
        // Both codes rebuild the board, but only 4 leaves finishFlags set.
        if (this.state == 4) {
            renewBoard(0);
            this.finishFlags[0] = true;
            this.state = 999;
            this.ready = true;
            return;
        } else if (this.state == 5) {
            renewBoard(0);
            this.state = 999;
            this.ready = true;
            return;
        }
        // Loading is split over two frames: this one only shows the loading screen, and 71 does
        // the work on the next.
        if (this.state == 70) {
            this.engine.showLoading();
            this.state++;
            return;
        }
        // Starts a match. Round values come first, then each player's size and board, player 0
        // first because initBoard creates the shared cursor array together with boardA; blocks
        // load before images because loadImages copies the item icons out of blockImages2.
        if (this.state == 71) {
            clearDigits();
            this.engine.unloadMilestones();
            resetRound();
            for (int i = 0; i < 2; i++) {
                initPlayer(i);
                initBoard(i);
            }
            if (this.engine.soundOn == 1) {
                this.engine.playMusic(true, 1, this.engine.soundOn);
            }
            loadBlocks();
            loadImages();
            restartAppear(0);
            restartAppear(1);
            setScene(4);
            setSubScene(1);
            this.engine.hideLoading();
            this.state = 999;
            this.ready = true;
            return;
        }
        // Set by checkRoundOver: decide the result and show it over the boards.
        if (this.state == 90) {
            chooseOutcome();
            setScene(5);
            this.state = 999;
            this.ready = true;
            return;
        }
        if (this.state == 91) {
            this.engine.showLoading();
            this.state = 92;
            return;
        }
        // Moves from the result to the scoreboard: game images and blocks are released and only
        // the digits are reloaded. saveTopScores runs after chooseOutcome has updated topScores.
        if (this.state == 92) {
            this.scoreTimers[0] = 99;
            this.scoreTimers[1] = 99;
            this.engine.hideLoading();
            releaseImages();
            releaseBlocks();
            loadDigits();
            this.engine.saveTopScores();
            setScene(6);
            this.state = 999;
            this.ready = true;
            return;
        }
        // Exit: one frame of loading screen, then everything is released and control passes to
        // engine state 8. onKey cleared ready and it stays false, so this screen takes no further
        // keys.
        if (this.state == 99) {
            this.menuPage = 100;
            this.engine.showLoading();
            this.state++;
            return;
        }
        if (this.state == 100) {
            clearDigits();
            releaseImages();
            releaseBlocks();
            this.engine.setState(8);
            this.state = 999;
            return;
        }
        // Opens the menu: music stops and menu resources load before inPlay is set, and from the
        // next frame paint sends commands to updateMenu.
        if (this.state == 200) {
            this.engine.stopMusic();
            this.engine.loadMilestones();
            this.engine.loadMenuImages();
            this.menuPage = 100;
            this.menuSel = 0;
            this.engine.inPlay = true;
            this.state = 999;
            this.ready = true;
            return;
        }
        // Pause: pausedByHide makes paint skip the game and draw the overlay; only soft-right in
        // onKey leads back, through state 226.
        if (this.state == 225) {
            this.engine.stopMusic();
            this.engine.pausedByHide = true;
            this.state = 999;
            this.ready = true;
        }
    }

    /**
     * Runs on each paused frame. On state 226 it ends the pause and restarts music if sound is on;
     * otherwise it draws the pause image centred, anchor 3 being HCENTER | VCENTER.
     */
    public final void drawOverlay() {
        if (this.state == 226) {
            this.engine.pausedByHide = false;
            if (this.engine.soundOn == 1) {
                this.engine.playMusic(true, 1, this.engine.soundOn);
            }
            this.state = 999;
            this.ready = true;
            return;
        }
        // 일시정지 안내 이미지
        this.graphics.drawImage(this.bottomImages[1], this.width / 2, this.height / 2, 3);
    }

    /**
     * CPU counterpart of update() driven by cpuState. waitingB is cleared while resolving so runAi
     * stays idle.
     */
    public final void updateB() {
        if (this.cpuState == 2) {
            this.waitingB = false;
            this.cpuState = 6;
            return;
        }
        if (this.cpuState == 6) {
            this.waitingB = false;
            resolveRow(1);
            return;
        }
        if (this.cpuState == 3) {
            removeLine(1);
            // Board emptied: the CPU's clearing item is used up and its board is rebuilt, without
            // setting finishFlags.
            if (this.filledFlags[1]) {
                if (this.slotFlags[6]) this.slotFlags[6] = false;
                renewBoard(1);
                return;
            }
            this.cpuState = 6;
            return;
        }
        // renewBoard(1) already idles cpuState and restarts the CPU's build-up animation.
        if (this.cpuState == 4) {
            renewBoard(1);
            this.cpuState = 999;
        }
    }

    /**
     * Carries out the menu codes set by onKey, one per frame; every code except 203 sets ready
     * again.
     */
    public final void updateMenu() {
        // Resume: menu resources are released and music restarts when sound is on.
        if (this.state == 201) {
            this.engine.unloadMilestones();
            this.engine.unloadMenuImages();
            this.engine.inPlay = false;
            if (this.engine.soundOn == 1) {
                this.engine.playMusic(true, 1, this.engine.soundOn);
            }
            this.state = 999;
            this.ready = true;
            return;
        }
        if (this.state == 202) {
            this.menuPage = 103;
            this.state = 999;
            this.ready = true;
            return;
        }
        // Quit: releases this screen's images and passes control to engine state 8, leaving ready
        // false.
        if (this.state == 203) {
            this.engine.inPlay = false;
            this.engine.unloadMenuImages();
            clearDigits();
            releaseImages();
            releaseBlocks();
            this.engine.setState(8);
            this.state = 999;
            return;
        }
        if (this.state == 210) {
            this.menuPage = 102;
            this.state = 999;
            this.ready = true;
            return;
        }
        if (this.state == 204) {
            this.menuPage = 101;
            this.helpPage = 0;
            this.state = 999;
            this.ready = true;
            return;
        }
        if (this.state == 205) {
            this.helpPage = this.engine.previousIndex(this.helpPage, 5);
            this.state = 999;
            this.ready = true;
            return;
        }
        if (this.state == 206) {
            this.helpPage = this.engine.nextIndex(this.helpPage, 5);
            this.state = 999;
            this.ready = true;
            return;
        }
        if (this.state == 207) {
            this.menuPage = 100;
            this.state = 999;
            this.ready = true;
        }
    }

    /**
     * Checks one board after a move and chooses what happens next. It looks for an inner row, then
     * an inner column, whose cells all hold one kind. When there is none, small boards get special
     * rules: a single inner row or column forces a removal, a 2×2 interior is tested for any
     * matching pair, and a board with no inner cells counts as emptied. A found line is written as
     * 6 and code 3 removes it; otherwise control returns, or an unplayable board is rebuilt.
     */
    public final void resolveRow(int player) {
        int lineValue = 9;
        int pivot = 9;
        int cellValue = 9;
        this.rowMatch[player] = 9;
        this.colMatch[player] = 9;

        // The row scan needs at least two inner columns (cols above 3) and is skipped while the
        // clearing item is active.
        if (!this.slotFlags[2 + player * 4] && this.colCounts[player] > 3) {
            for (int row = 1; row < this.rowCounts[player] - 1; row++) {
                if (player == 0) {
                    pivot = this.boardA[row][1];
                } else if (player == 1) {
                    pivot = this.boardB[row][1];
                }

                // A row matches when every inner cell equals the non-blank cell in column 1, for
                // example row 3 holding 2, 2, 2, 2, 2 on a 7×7 board. The first differing cell
                // resets rowMatch to 9 and the next row is tried.
                this.rowMatch[player] = row;
                if (pivot != 5) {
                    for (int col = 1; col < this.colCounts[player] - 1; col++) {
                        if (player == 0) {
                            cellValue = this.boardA[row][col];
                        } else if (player == 1) {
                            cellValue = this.boardB[row][col];
                        }
                        if (pivot != cellValue) {
                            this.rowMatch[player] = 9;
                            break;
                        }
                    }
                } else {
                    this.rowMatch[player] = 9;
                }

                // In the timed mode a clear may grant an item. In the points mode it only
                // lengthens the chain that chargeChains charges for.
                if (this.rowMatch[player] == row) {
                    if (this.engine.battleType == 0) {
                        if (player == 0) {
                            lineValue = this.boardA[this.rowMatch[player]][1];
                        } else if (player == 1) {
                            lineValue = this.boardB[this.rowMatch[player]][1];
                        }
                        rollItem(lineValue, player);
                    }
                    if (this.engine.battleType == 1) {
                        incLines(player);
                    }
                    // Only the first complete row is taken per call; later lines are found by the
                    // next calls through states 3 and 6.
                    break;
                }
            }
        }

        // Columns are scanned only when no row matched, so one call marks at most one line.
        if (!this.slotFlags[2 + player * 4]
                && this.rowMatch[player] == 9
                && this.rowCounts[player] > 3) {
            for (int col = 1; col < this.colCounts[player] - 1; col++) {
                if (player == 0) {
                    pivot = this.boardA[1][col];
                } else if (player == 1) {
                    pivot = this.boardB[1][col];
                }

                this.colMatch[player] = col;
                if (pivot != 5) {
                    for (int row = 1; row < this.rowCounts[player] - 1; row++) {
                        if (player == 0) {
                            cellValue = this.boardA[row][col];
                        } else if (player == 1) {
                            cellValue = this.boardB[row][col];
                        }
                        if (pivot != cellValue) {
                            this.colMatch[player] = 9;
                            break;
                        }
                    }
                } else {
                    this.colMatch[player] = 9;
                }

                if (this.colMatch[player] == col) {
                    if (this.engine.battleType == 0) {
                        if (player == 0) {
                            lineValue = this.boardA[1][this.colMatch[player]];
                        } else if (player == 1) {
                            lineValue = this.boardB[1][this.colMatch[player]];
                        }
                        rollItem(lineValue, player);
                    }
                    if (this.engine.battleType == 1) {
                        incLines(player);
                    }
                    break;
                }
            }
        }

        boolean playable = true;
        if (this.rowMatch[player] == 9 && this.colMatch[player] == 9) {
            if (this.slotFlags[2 + player * 4]) {
                // The clearing item turns the whole interior and the cursor cell into 6 and gives
                // one timed-mode point; removeLine and update then rebuild the board.
                if (this.engine.battleType == 0) {
                    for (int row = 1; row < this.rowCounts[player] - 1; row++) {
                        for (int col = 1; col < this.colCounts[player] - 1; col++) {
                            if (player == 0) {
                                this.boardA[row][col] = 6;
                            } else {
                                this.boardB[row][col] = 6;
                            }
                        }
                    }
                    if (player == 0) {
                        this.boardA[this.cursor[0]][this.cursor[1]] = 6;
                    } else {
                        this.boardB[this.cursor[3]][this.cursor[4]] = 6;
                    }
                    this.filledFlags[player] = true;
                    this.dropTimers[player] = 0;
                    incScore(player);
                }
            } else {
                if (this.rowCounts[player] != 2 && this.colCounts[player] != 2) {
                    // A board with a single inner row removes column 1 without any match, and one
                    // with a single inner column removes row 1. For example, rows 3 × cols 3 loses
                    // column 1, leaving cols at 2, and the next resolve counts the board as
                    // emptied.
                    if (this.rowCounts[player] == 3) {
                        this.colMatch[player] = 1;
                    } else if (this.colCounts[player] == 3) {
                        this.rowMatch[player] = 1;
                    } else if (this.rowCounts[player] == 4 && this.colCounts[player] == 4) {
                        // With a 2×2 interior the board stays playable only if two of the five
                        // tiles, the cursor's and the four inner ones, share a kind. For example,
                        // cursor 1 with inner 0, 2, 3, 4 has no pair, so playable becomes false.
                        int[] cubes = new int[5];
                        if (player == 0) {
                            cubes[0] = this.boardA[this.cursor[0 + player * 3]][this.cursor[1 + player * 3]];
                            cubes[1] = this.boardA[1][1];
                            cubes[2] = this.boardA[1][2];
                            cubes[3] = this.boardA[2][1];
                            cubes[4] = this.boardA[2][2];
                        } else if (player == 1) {
                            cubes[0] = this.boardB[this.cursor[0 + player * 3]][this.cursor[1 + player * 3]];
                            cubes[1] = this.boardB[1][1];
                            cubes[2] = this.boardB[1][2];
                            cubes[3] = this.boardB[2][1];
                            cubes[4] = this.boardB[2][2];
                        }

                        playable = false;
                        for (int a = 0; a < 4; a++) {
                            for (int b = a + 1; b < 5; b++) {
                                if (cubes[a] == cubes[b]) {
                                    playable = true;
                                    break;
                                }
                            }
                            if (playable) break;
                        }
                    }
                } else {
                    // No inner cells remain: the cursor cell is marked, the board counts as
                    // emptied and the timed mode gives a point. clearFlags is set here because the
                    // state-3 return below skips the assignment at the end.
                    this.rowMatch[player] = this.cursor[0 + player * 3];
                    if (player == 0) {
                        this.boardA[this.cursor[0 + player * 3]][this.cursor[1 + player * 3]] = 6;
                    } else {
                        this.boardB[this.cursor[0 + player * 3]][this.cursor[1 + player * 3]] = 6;
                    }
                    this.filledFlags[player] = true;
                    this.clearFlags[player] = true;
                    if (this.engine.battleType == 0) {
                        incScore(player);
                    }
                }
            }
        }

        if (!this.filledFlags[player]) {
            // The found line is written as 6, which the draw methods show with the cleared tile
            // until removeLine takes the line out.
            if (this.rowMatch[player] != 9) {
                // For the CPU, a removed row takes cols − 2 tiles of its kind off lineCounts,
                // floored at 0; for example 6 − 5 = 1 on a 7-wide board. phaseB 0 forces a full
                // new analysis.
                if (player == 1) {
                    this.phaseB = 0;
                    int value = this.boardB[this.rowMatch[player]][1];
                    if (this.lineCounts[value] - (this.colCounts[1] - 2) < 0) {
                        this.lineCounts[value] = 0;
                    } else {
                        this.lineCounts[value] = this.lineCounts[value] - (this.colCounts[1] - 2);
                    }
                }
                for (int col = 1; col < this.colCounts[player] - 1; col++) {
                    if (player == 0) {
                        this.boardA[this.rowMatch[player]][col] = 6;
                    } else if (player == 1) {
                        this.boardB[this.rowMatch[player]][col] = 6;
                    }
                }
            } else if (this.colMatch[player] != 9) {
                if (player == 1) {
                    this.phaseB = 0;
                    int value = this.boardB[1][this.colMatch[player]];
                    if (this.lineCounts[value] - (this.rowCounts[1] - 2) < 0) {
                        this.lineCounts[value] = 0;
                    } else {
                        this.lineCounts[value] = this.lineCounts[value] - (this.rowCounts[1] - 2);
                    }
                }
                for (int row = 1; row < this.rowCounts[player] - 1; row++) {
                    if (player == 0) {
                        this.boardA[row][this.colMatch[player]] = 6;
                    } else if (player == 1) {
                        this.boardB[row][this.colMatch[player]] = 6;
                    }
                }
            }
        }

        // These returns come before clearFlags is set, so chargeChains charges a cascade only once,
        // after its last line.
        if (this.rowMatch[player] != 9 || this.colMatch[player] != 9 || this.slotFlags[2 + player * 4]) {
            if (player == 0) {
                this.state = 3;
                return;
            }
            if (player == 1) {
                this.cpuState = 3;
                this.phaseB = 0;
                return;
            }
        }

        // Playable and settled, so control goes back. For the CPU, phaseB stays 0 after a removed
        // line and otherwise becomes 1, the lighter re-analysis.
        if (playable) {
            if (player == 0) {
                this.state = 999;
                this.ready = true;
            } else if (player == 1) {
                this.cpuState = 999;
                this.waitingB = true;
                if (this.phaseB != 0) {
                    this.phaseB = 1;
                }
            }
        } else {
            // Unplayable: items are cancelled and code 4 rebuilds the board on the next frame.
            this.blinkTimers[player] = 0;
            if (player == 0) {
                clearPlayer(0);
                this.state = 4;
            } else if (player == 1) {
                clearPlayer(1);
                this.cpuState = 4;
            }
        }
        this.clearFlags[player] = true;
    }

    /**
     * Points mode only: once a player's chain has ended, its line count is charged, and a settle
     * that removed no lines charges nothing.
     */
    public final void chargeChains() {
        if (this.engine.battleType != 1) return;
        if (this.clearFlags[0]) {
            if (this.linesCleared[0] > 0) chargeChainA(this.linesCleared[0]);
            this.clearFlags[0] = false;
        }
        if (this.clearFlags[1]) {
            if (this.linesCleared[1] > 0) chargeChainB(this.linesCleared[1]);
            this.clearFlags[1] = false;
        }
    }

    /**
     * The cost is the triangular number 1 + 2 + … + n for the n lines of the chain, so 1 line
     * costs 1, 2 cost 3 and 3 cost 6. The score is floored at 0, the line count restarts, and the
     * cost is shown for the comboScores window.
     */
    public final void chargeChainA(int index) {
        this.lineScores[0] = 0;
        for (int step = 0; step < this.linesCleared[0]; step++) {
            this.lineScores[0] = this.lineScores[0] + (step + 1);
        }
        if (this.scores[0] - this.lineScores[0] < 0) {
            this.scores[0] = 0;
        } else {
            this.scores[0] = this.scores[0] - this.lineScores[0];
        }
        this.comboScores[0] = this.lineScores[0];
        this.linesCleared[0] = 0;
        this.scoreTimers[0] = 0;
    }

    /**
     * CPU counterpart of chargeChainA.
     */
    public final void chargeChainB(int index) {
        this.lineScores[1] = 0;
        for (int step = 0; step < this.linesCleared[1]; step++) {
            this.lineScores[1] = this.lineScores[1] + (step + 1);
        }
        if (this.scores[1] - this.lineScores[1] < 0) {
            this.scores[1] = 0;
        } else {
            this.scores[1] = this.scores[1] - this.lineScores[1];
        }
        this.comboScores[1] = this.lineScores[1];
        this.linesCleared[1] = 0;
        this.scoreTimers[1] = 0;
    }

    /**
     * Grants an item only when the cleared line's kind equals the offered pendingItem, then
     * withdraws the offer. pick from randomInt(20) chooses: 0–1 the bomb (slot 3, starting its
     * marker window), 2–3 the clearing item (slot 2), 4–11 the spin item (slot 1, with
     * spinPresses[player] reset), and any higher value the pair item (slot 0, with its tick count
     * reset).
     */
    public final void rollItem(int cellValue, int player) {
        if (cellValue != this.pendingItem) return;

        this.pick = this.engine.randomInt(20);
        if (this.pick >= 0 && this.pick <= 1) {
            this.slotFlags[3 + player * 4] = true;
            this.bombTimers[player] = 0;
        } else if (this.pick >= 2 && this.pick <= 3) {
            this.slotFlags[2 + player * 4] = true;
        } else if (this.pick >= 4 && this.pick <= 11) {
            this.spinPresses[player] = 0;
            this.slotFlags[1 + player * 4] = true;
        } else {
            this.pairCounts[player] = 0;
            this.slotFlags[0 + player * 4] = true;
        }
        this.pendingItem = 9;
    }

    /**
     * Ends a live round, but not while the menu or pause is shown: the timed mode ends when the
     * clock reaches 0, the points mode when either score reaches 0. It sets state 90 with ready
     * false and idles the CPU. The timed mode also clears every item flag and timer, so no effect
     * is drawn on the result scene.
     */
    public final void checkRoundOver() {
        if (this.engine.inPlay || this.engine.pausedByHide) return;

        if (this.engine.battleType == 0) {
            if (this.timers[0] == 0) {
                this.engine.stopMusic();
                this.state = 90;
                this.ready = false;
                this.cpuState = 999;

                for (int i = 0; i < 8; i++) this.slotFlags[i] = false;
                for (int i = 0; i < 2; i++) {
                    this.spinPresses[i] = 0;
                    this.pairCounts[i] = 0;
                    this.dropTimers[i] = 9;
                    this.spinPhase[i] = 0;
                    this.bombTimers[i] = 9;
                }
            }
        } else if (this.engine.battleType == 1) {
            if (this.scores[0] == 0 || this.scores[1] == 0) {
                this.engine.stopMusic();
                this.state = 90;
                this.ready = false;
                this.cpuState = 999;
            }
        }
    }

    /**
     * Returns the index of the largest of the first five values, keeping the lowest index on a
     * tie; for example {2, 4, 4, 0, 1} gives 1.
     */
    public final int maxIndex(int[] values) {
        int bestIdx = 0;
        int bestValue = values[0];
        for (int idx = 1; idx < 5; idx++) {
            if (values[idx] > bestValue) {
                bestValue = values[idx];
                bestIdx = idx;
            }
        }
        return bestIdx;
    }

    /**
     * Keeps the line whose most common value covers the most cells, but only while lineCounts
     * shows at least cols-2 (for a row) or rows-2 (for a column) tiles of that value left.
     * isVertical true means index is a row. scanCounts is zeroed afterwards so the next line is counted from scratch.
     */
    public final void markLine(int value, int index, boolean isVertical) {
        // The test is strictly greater, so on a tie the earlier line is kept. Lines are scanned in
        // this order: top and bottom inner rows, left and right inner columns, then the inner rows
        // and columns.
        if (this.scanCounts[value] > this.bestLine[2]) {
            int hit = 0;
            if (isVertical) {
                if (this.lineCounts[value] >= this.colCounts[1] - 2) {
                    hit = 1;
                }
            } else if (!isVertical && this.lineCounts[value] >= this.rowCounts[1] - 2) {
                hit = 1;
            }
            if (hit != 0) {
                this.vertical = isVertical;
                this.bestLine[0] = value;
                this.bestLine[1] = index;
                this.bestLine[2] = this.scanCounts[value];
            }
        }
        for (int slot = 0; slot < 5; slot++) {
            this.scanCounts[slot] = 0;
        }
    }

    public final void setScene(int sceneId) {
        this.scene = sceneId;
    }

    public final void setSubScene(int subSceneId) {
        this.subScene = subSceneId;
    }

    /**
     * Advances the per-frame counters of the live scene before paint draws. Game timers hold still
     * while the menu or pause overlay is up, and animFrame cycles 0 to 3 only while the menu is
     * shown.
     */
    private void tickTimers() {
        // 메뉴/일시정지 중에는 메뉴 애니메이션만 진행
        if (this.engine.pausedByHide || this.engine.inPlay) {
            if (this.engine.inPlay && this.animFrame < 3) {
                this.animFrame++;
            } else if (this.engine.inPlay) {
                this.animFrame = 0;
            }
            return;
        }
        // Scene 5 also calls this, but nothing below runs there, so every game timer stays frozen
        // on the result.
        if (this.scene != 4) return;

        // Every 30 frames the clock drops one unit, floored at 0, so 30 units take 900 frames.
        // checkRoundOver ends the round at 0.
        if (this.engine.battleType == 0) {
            // 초/분 카운터
            if (this.timers[1] + 1 < 30) {
                this.timers[1]++;
            } else {
                if (this.timers[0] - 1 < 0) {
                    this.timers[0] = 0;
                } else {
                    this.timers[0]--;
                }
                this.timers[1] = 0;
            }

            // 아이템 생성 타이머
            if (this.pendingItem == 9) {
                // From 99 the count restarts at 0, and the offer is rolled once it reaches 20, so
                // a new kind is offered on the 22nd frame after the previous one was taken.
                if (this.itemTimer == 99) {
                    this.itemTimer = 0;
                } else if (this.itemTimer < 20) {
                    this.itemTimer++;
                } else if (this.itemTimer == 20) {
                    rollPending();
                }
            }

            // 슬롯별 아이템 타이머
            for (int idx = 0; idx < 2; idx++) {
                // The pair item counts ticks while active and switches itself off once pairCounts
                // has reached 10.
                if (this.slotFlags[0 + idx * 4]) {
                    if (this.pairCounts[idx] < 10) {
                        this.pairCounts[idx]++;
                    } else if (this.pairCounts[idx] >= 10) {
                        this.pairCounts[idx] = 99;
                        this.slotFlags[0 + idx * 4] = false;
                    }
                    // blinkPhase alternates 1 and 2, so blinkFrame flips on every second frame.
                    if (this.blinkPhase[idx] % 2 == 0) {
                        this.blinkFrame[idx] = (this.blinkFrame[idx] == 0) ? 1 : 0;
                        this.blinkPhase[idx] = 1;
                    } else {
                        this.blinkPhase[idx]++;
                    }
                }

                // spinPhase cycles 0, 1, 2. The item ends once the other player's spinPresses
                // reaches 10.
                if (this.slotFlags[1 + idx * 4]) {
                    if (this.spinPhase[idx] < 2) {
                        this.spinPhase[idx]++;
                    } else if (this.spinPhase[idx] == 2) {
                        this.spinPhase[idx] = 0;
                    }
                    if (this.spinPresses[1 - idx] >= 10) {
                        this.slotFlags[1 + idx * 4] = false;
                        this.spinPresses[1 - idx] = 0;
                    }
                }

                // dropTimers and bombTimers run from 0 to 5 and then park at 9; drawItems draws
                // their markers while they are below 5.
                if (this.dropTimers[idx] < 5) {
                    this.dropTimers[idx]++;
                } else if (this.dropTimers[idx] >= 5) {
                    this.dropTimers[idx] = 9;
                }

                if (this.slotFlags[3 + idx * 4]) {
                    if (this.bombTimers[idx] < 5) {
                        this.bombTimers[idx]++;
                    } else if (this.bombTimers[idx] >= 5) {
                        this.bombTimers[idx] = 9;
                    }
                }
            }
        } else if (this.engine.battleType == 1) {
            // Points mode: only the combo display windows move.
            if (this.scoreTimers[0] < 5) {
                this.scoreTimers[0]++;
            } else if (this.scoreTimers[0] >= 5) {
                this.scoreTimers[0] = 99;
                this.comboScores[0] = 0;
            }
            if (this.scoreTimers[1] < 5) {
                this.scoreTimers[1]++;
            } else if (this.scoreTimers[1] >= 5) {
                this.scoreTimers[1] = 99;
                this.comboScores[1] = 0;
            }
        }

        for (int idx = 0; idx < 2; idx++) {
            if (this.blinkTimers[idx] < 5) {
                this.blinkTimers[idx]++;
            } else if (this.blinkTimers[idx] >= 5) {
                this.blinkTimers[idx] = 9;
            }
        }
    }

    /**
     * Loads the play HUD art for the current mode. In the timed mode it must follow loadBlocks,
     * because itemImages are copied out of blockImages2. digitImages gets an eleventh entry, which
     * drawSigns uses for a score of 100.
     */
    public final void loadImages() {
        // 공통 배경/아이콘
        this.backgroundImages = new Image[2];
        this.backgroundImages[0] = this.engine.loadImage("/img/play/bg_1");
        this.backgroundImages[1] = this.engine.loadImage("/img/play/bg_3");

        this.bottomImages = new Image[3];
        for (int idx = 0; idx < 3; idx++) {
            this.bottomImages[idx] = this.engine.loadImage("/img/play/mmm_" + idx);
        }

        this.arrowImages = new Image[4];
        for (int idx = 0; idx < 4; idx++) {
            this.arrowImages[idx] = this.engine.loadImage("/img/play/arrow_" + idx);
        }

        this.digitImages = new Image[11];
        for (int idx = 0; idx < 10; idx++) {
            this.digitImages[idx] = this.engine.loadImage("/img/char/ch_" + (26 + idx));
        }
        this.digitImages[10] = this.engine.loadImage("/img/char/ch_45");

        if (this.engine.battleType == 0) {
            this.signImages = new Image[2];
            this.signImages[0] = this.engine.loadImage("/img/play/sign_0");
            this.signImages[1] = this.engine.loadImage("/img/play/sign_1");

            this.itemImages = new Image[5];
            for (int idx = 0; idx < 5; idx++) {
                this.itemImages[idx] = this.blockImages2[idx];
            }

            this.pieceImages = new Image[5];
            for (int idx = 0; idx < 5; idx++) {
                this.pieceImages[idx] = this.engine.loadImage("/img/play/item_" + idx);
            }

            this.labelImage = this.engine.loadImage("/img/play/set");
        } else if (this.engine.battleType == 1) {
            this.signImages = new Image[2];
            this.signImages[0] = this.engine.loadImage("/img/play/sign_2");
            this.signImages[1] = this.engine.loadImage("/img/play/sign_3");
            this.labelImage = this.engine.loadImage("/img/play/pt");
            this.comboImage = this.engine.loadImage("/img/play/combo");
        }
    }

    public final void releaseImages() {
        // GC를 위해 참조 해제
        this.backgroundImages = null;
        this.arrowImages = null;
        this.digitImages = null;
        this.bottomImages = null;
        if (this.engine.battleType == 0) {
            this.signImages = null;
            this.itemImages = null;
            this.pieceImages = null;
            this.labelImage = null;
        } else if (this.engine.battleType == 1) {
            this.signImages = null;
            this.labelImage = null;
            this.comboImage = null;
        }
    }

    /**
     * Reads one packed resource of 3487 bytes and cuts it into 21 images with createImage(byte[],
     * offset, length); the slices lie back to back and together cover the whole buffer. On any
     * failure the exception is printed and the entries not yet created stay null. The tile tables
     * are then built only if absent, and releaseBlocks clears them so the next load rebuilds them.
     */
    public final void loadBlocks() {
        this.blockImages1 = new Image[11];
        this.blockImages2 = new Image[10];

        InputStream inStream = null;
        try { 

            inStream = this.getClass().getResourceAsStream("/img/block/MixImage_1.dat");
            byte[] buf = new byte[3487];
            // readFully fills the whole buffer or throws, so a shorter resource ends up in the
            // catch block.
            new DataInputStream(inStream).readFully(buf);
            inStream.close();

            this.blockImages1[0] = Image.createImage(buf, 0, 184);
            this.blockImages1[1] = Image.createImage(buf, 184, 184);
            // The third slice is stored at index 10, so index 2 onward start from the fourth
            // slice.
            this.blockImages1[10] = Image.createImage(buf, 368, 192);
            this.blockImages1[2] = Image.createImage(buf, 560, 184);
            this.blockImages1[3] = Image.createImage(buf, 744, 184);
            this.blockImages1[4] = Image.createImage(buf, 928, 188);
            this.blockImages1[5] = Image.createImage(buf, 1116, 127);
            this.blockImages1[6] = Image.createImage(buf, 1243, 151);
            this.blockImages1[7] = Image.createImage(buf, 1394, 156);
            this.blockImages1[8] = Image.createImage(buf, 1550, 152);
            this.blockImages1[9] = Image.createImage(buf, 1702, 184);

            this.blockImages2[0] = Image.createImage(buf, 1886, 174);
            this.blockImages2[1] = Image.createImage(buf, 2060, 174);
            this.blockImages2[2] = Image.createImage(buf, 2234, 174);
            this.blockImages2[3] = Image.createImage(buf, 2408, 174);
            this.blockImages2[4] = Image.createImage(buf, 2582, 178);
            this.blockImages2[5] = Image.createImage(buf, 2760, 123);
            this.blockImages2[6] = Image.createImage(buf, 2883, 141);
            this.blockImages2[7] = Image.createImage(buf, 3024, 145);
            this.blockImages2[8] = Image.createImage(buf, 3169, 144);
            this.blockImages2[9] = Image.createImage(buf, 3313, 174);
		} catch (Exception e) {
			System.out.println(e);
		}finally{
			try {
				 if (inStream!=null) inStream.close(); 
			} catch (Exception e) {
			}
		}

        // Tile table: indices 0–7 take blockImages1 slots 0–5, 8 and 9, and indices 8–15 take the
        // same slots of blockImages2, so value + player * 8 selects a player's set.
        if (this.tileImages == null) {
            this.tileImages = new Image[16];
            for (int idx = 0; idx < 6; idx++) {
                this.tileImages[idx] = this.blockImages1[idx];
            }
            this.tileImages[6] = this.blockImages1[8];
            this.tileImages[7] = this.blockImages1[9];
            for (int idx = 8; idx < 14; idx++) {
                this.tileImages[idx] = this.blockImages2[idx - 8];
            }
            this.tileImages[14] = this.blockImages2[8];
            this.tileImages[15] = this.blockImages2[9];
        }

        // Animation frames: blockImages1 slots 6–8 for the player and blockImages2 slots 6–8 for
        // the CPU.
        if (this.tileOverlayImages == null) {
            this.tileOverlayImages = new Image[6];
            for (int idx = 0; idx < 3; idx++) {
                this.tileOverlayImages[idx] = this.blockImages1[idx + 6];
            }
            for (int idx = 3; idx < 6; idx++) {
                this.tileOverlayImages[idx] = this.blockImages2[idx + 3];
            }
        }
    }

    public final void releaseBlocks() {
        // GC를 위해 참조 해제
        this.tileImages = null;
        this.tileOverlayImages = null;
        this.blockImages1 = null;
        this.blockImages2 = null;
    }

    /**
     * Prepares the scoreboard: reloads the ten digit images, without the extra glyph for 100, and
     * picks outcomeText from the outcomeFlags set by chooseOutcome.
     */
    public final void loadDigits() {
        this.engine.loadMilestones();
        this.digitImages = new Image[10];
        for (int idx = 0; idx < 10; idx++) {
            this.digitImages[idx] = this.engine.loadImage("/img/char/ch_" + (idx + 26));
        }
        if (this.outcomeFlags[0]) {
            this.outcomeText = this.outcomeTexts[0];
        } else if (this.outcomeFlags[1]) {
            this.outcomeText = this.outcomeTexts[1];
        } else if (this.outcomeFlags[2]) {
            this.outcomeText = this.outcomeTexts[2];
        }
    }

    public final void clearDigits() {
        this.digitImages = null;
    }

    /**
     * Parks itemTimer at 99, so tickTimers starts the next countdown once this offer has been
     * taken and pendingItem is 9 again.
     */
    public final void rollPending() {
        // 펜딩 아이템(0..4) 롤링
        this.pendingItem = this.engine.randomInt(5);
        this.itemTimer = 99;
    }

    public final void incLines(int player) {
        this.linesCleared[player]++;
    }

    public final void incScore(int player) {
        this.scores[player]++;
    }

    /**
     * The timed mode restarts the clock at 30 units and withdraws any item offer along with
     * zeroing the scores.
     */
    public final void resetRound() {
        // 판정 플래그 초기화 + 스코어/타이머 초기화
        this.filledFlags[0] = false;
        this.filledFlags[1] = false;

        if (this.engine.battleType == 0) {
            this.timers[0] = 30;
            this.timers[1] = 0;
            this.pendingItem = 9;
            this.scores[0] = 0;
            this.scores[1] = 0;
        } else if (this.engine.battleType == 1) {
            this.scores[0] = 50;
            this.scores[1] = 50;
        }
    }

    /**
     * Sets a player's board size before initBoard builds it. The timed mode uses 7×7 unless that
     * player's bomb item is held, which gives one 6×6 board and is then used up; the points mode
     * always uses 6×6. It also resets the input queue (player) or the AI phase (CPU), and
     * removedRows.
     */
    public final void initPlayer(int player) {
        this.playerActive[player] = true;

        // 보드 크기 설정
        if (this.engine.battleType == 0) {
            if (player == 0 && this.slotFlags[3]) {
                this.rowCounts[player] = 6;
                this.colCounts[player] = 6;
                this.slotFlags[3] = false;
            } else if (player == 1 && this.slotFlags[7]) {
                this.rowCounts[player] = 6;
                this.colCounts[player] = 6;
                this.slotFlags[7] = false;
            } else {
                this.rowCounts[player] = 7;
                this.colCounts[player] = 7;
            }
        } else {
            this.rowCounts[player] = 6;
            this.colCounts[player] = 6;
        }

        if (player == 0) {
            this.pendingKey = 99;
        } else if (player == 1) {
            this.waitingB = false;
            this.phaseB = 0;
        }

        this.removedRows[player] = 0;
    }

    /**
     * player is 0, 1 or 9 for both. Each board is replaced by a fresh array from buildBoard, and
     * the cursor starts on the bottom ring at column 1 through pickSpot. The cursor array is
     * created only alongside the first boardA, so player 0 must be set up before player 1 on a new
     * screen. For the CPU, the cursor's kind is added to the lineCounts that buildBoard seeded.
     */
    public final void initBoard(int player) {
        System.gc();

        if (player == 0 || player == 9) {
            if (this.boardA == null) {
                this.boardA = new int[this.rowCounts[0]][this.colCounts[0]];
                this.cursor = new int[6];
            }
            this.boardA = buildBoard(this.rowCounts[0], this.colCounts[0], 0);
            int[] spot = pickSpot(0);
            System.arraycopy(spot, 0, this.cursor, 0, 3);
        }

        if (player == 1 || player == 9) {
            if (this.boardB == null) {
                this.boardB = new int[this.rowCounts[1]][this.colCounts[1]];
            }
            this.boardB = buildBoard(this.rowCounts[1], this.colCounts[1], 1);
            int[] spot = pickSpot(1);
            System.arraycopy(spot, 0, this.cursor, 3, 3);
            this.lineCounts[this.cursor[5]]++;
        }
    }

    /**
     * Fills a rows × cols grid with blanks and the interior with random kinds, rejecting a kind
     * once it holds rows − 2 tiles. When rows equals cols, as initPlayer sets them, the quotas
     * exactly match the interior: a 7×7 board gets five tiles of each kind 0–4 and a 6×6 board
     * four of each kind 0–3, so until the last cell some kind always has room.
     */
    public final int[][] buildBoard(int rows, int cols, int withCounts) {
        this.blankBoard = new int[rows][cols];
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < cols; c++) {
                this.blankBoard[r][c] = 5; // blank
            }
        }

        int[] counts = { 0, 0, 0, 0, 0 };
        for (int r = 1; r <= rows - 2; r++) {
            for (int c = 1; c <= cols - 2; c++) {
                int slot;
                int used;
                do {
                    // The kind is taken modulo rows − 2; a kind that already has rows − 2 tiles is
                    // rolled again.
                    slot = this.engine.randomInt(77) % (rows - 2);
                    used = counts[slot];
                } while (used >= rows - 2);

                counts[slot]++;
                this.blankBoard[r][c] = slot;
            }
        }

        // Only the CPU's board passes 1, seeding lineCounts for the AI.
        if (withCounts == 1) {
            System.arraycopy(counts, 0, this.lineCounts, 0, 5);
        }
        return this.blankBoard;
    }

    /**
     * Puts a random kind at (rows − 1, 1), the bottom ring just right of the corner, and returns
     * {row, col, kind} for the cursor array. The kind is taken modulo rows − 2 as in buildBoard,
     * so on a 6×6 board it is 0 to 3.
     */
    public final int[] pickSpot(int player) {
        int[] out = new int[3];

        if (player == 0) {
            this.boardA[this.rowCounts[0] - 1][1] =
                this.engine.randomInt(77) % (this.rowCounts[0] - 2);
            out[0] = this.rowCounts[0] - 1;
            out[1] = 1;
            out[2] = this.boardA[this.rowCounts[0] - 1][1];
        } else if (player == 1) {
            this.boardB[this.rowCounts[1] - 1][1] =
                this.engine.randomInt(77) % (this.rowCounts[1] - 2);
            out[0] = this.rowCounts[1] - 1;
            out[1] = 1;
            out[2] = this.boardB[this.rowCounts[1] - 1][1];
        }
        return out;
    }

    /**
     * Resets a board's build-up animation to frame 0 and moves its origin to the first animation
     * position.
     */
    public final void restartAppear(int player) {
        if (player == 0 || player == 9) {
            this.progressA = 0;
            setBoardOrigin(0);
        }
        if (player == 1 || player == 9) {
            this.progressB = 0;
            setBoardOrigin(100);
        }
    }

    /**
     * Codes below 100 move the player's board and codes from 100 move the CPU's. 0/1/2
     * (100/101/102) put row 0 at the fixed heights of the animation steps and the resting board,
     * and the resting height drops 5 pixels (CPU 4) per removed row. 3 (103) moves the origin one
     * row along: 10 left and 5 down (CPU 8 and 4). For example, a resting player board with two
     * rows removed gets y = 55 + 2 · 5 = 65.
     */
    public final void setBoardOrigin(int code) {
        if (code < 100) {
            if (code != 3) this.boardOriginX[0] = this.width / 2 - 9;

            if (code == 0) {
                this.boardOriginY[0] = 75;
            } else if (code == 1) {
                this.boardOriginY[0] = 65;
            } else if (code == 2) {
                this.boardOriginY[0] = 55 + this.removedRows[0] * 5;
            } else if (code == 3) {
                this.boardOriginX[0] = this.boardOriginX[0] - 10;
                this.boardOriginY[0] = this.boardOriginY[0] + 5;
            }
        } else {
            if (code != 103) {
                this.boardOriginX[1] = this.width / 2 - 7;
            }

            if (code == 100) {
                this.boardOriginY[1] = 12;
            } else if (code == 101) {
                this.boardOriginY[1] = 4;
            } else if (code == 102) {
                this.boardOriginY[1] = -4 + this.removedRows[1] * 4;
            } else if (code == 103) {
                this.boardOriginX[1] = this.boardOriginX[1] - 8;
                this.boardOriginY[1] = this.boardOriginY[1] + 4;
            }
        }
    }

    /**
     * Runs the key queued by onKey: left/4 and right/6 move the cursor one ring cell, and select/5
     * pushes.
     */
    public final void applyMove() {
        // 플레이어 입력(A)만 반영
        if (this.pendingKey == 99 || this.engine.inPlay || this.engine.pausedByHide) return;

        if (this.pendingKey == this.engine.keyLeft || this.pendingKey == this.engine.keyNum4) {
            stepCursorCcw(0);
        } else if (this.pendingKey == this.engine.keyRight || this.pendingKey == this.engine.keyNum6) {
            stepCursorCw(0);
        } else if (this.pendingKey == this.engine.keySelect || this.pendingKey == this.engine.keyNum5) {
            shiftRow(0);
        }

        // A push keeps ready false: shiftRow queues state 2, and resolveRow sets ready again once
        // the board has settled.
        if (this.pendingKey != this.engine.keySelect && this.pendingKey != this.engine.keyNum5) {
            this.ready = true;
        }
        this.pendingKey = 99;
    }

    /**
     * Moves a cursor one ring cell: left along the top row, down the left column, right along the
     * bottom and up the right column, skipping each corner. On a 7×7 board (0,1) goes to (1,0) and
     * (5,0) to (6,1). The old cell is blanked and the cursor's kind written to the new one. The
     * cursor must be on the ring and off the corners.
     */
    public final void stepCursorCcw(int player) {
        if (player == 0) {
            this.boardA[this.cursor[0]][this.cursor[1]] = 5;
        } else {
            this.boardB[this.cursor[3]][this.cursor[4]] = 5;
        }

        if (this.cursor[0 + player * 3] == 0) {
            this.cursor[1 + player * 3]--;
            if (this.cursor[1 + player * 3] == 0) this.cursor[0 + player * 3] = 1;
        } else if (this.cursor[1 + player * 3] == 0) {
            this.cursor[0 + player * 3]++;
            if (this.cursor[0 + player * 3] == this.rowCounts[player] - 1) {
                this.cursor[1 + player * 3] = 1;
            }
        } else if (this.cursor[0 + player * 3] == this.rowCounts[player] - 1) {
            this.cursor[1 + player * 3]++;
            if (this.cursor[1 + player * 3] == this.colCounts[player] - 1) {
                this.cursor[0 + player * 3] = this.rowCounts[player] - 2;
            }
        } else if (this.cursor[1 + player * 3] == this.colCounts[player] - 1) {
            this.cursor[0 + player * 3]--;
            if (this.cursor[0 + player * 3] == 0) {
                this.cursor[1 + player * 3] = this.colCounts[player] - 2;
            }
        }

        if (player == 0) {
            this.boardA[this.cursor[0]][this.cursor[1]] = this.cursor[2];
        } else {
            this.boardB[this.cursor[3]][this.cursor[4]] = this.cursor[5];
        }
    }

    /**
     * Moves in the opposite direction to stepCursorCcw, also skipping corners. From (0, cols-2) it
     * goes to (1, cols-1).
     */
    public final void stepCursorCw(int player) {
        if (player == 0) {
            this.boardA[this.cursor[0]][this.cursor[1]] = 5;
        } else {
            this.boardB[this.cursor[3]][this.cursor[4]] = 5;
        }

        // Worked on 7×7: (6,1) goes to (5,0), and (1,0) goes to (0,1).
        if (this.cursor[0 + player * 3] == 0) {
            this.cursor[1 + player * 3]++;
            if (this.cursor[1 + player * 3] == this.colCounts[player] - 1) {
                this.cursor[0 + player * 3] = 1;
            }
        } else if (this.cursor[1 + player * 3] == this.colCounts[player] - 1) {
            this.cursor[0 + player * 3]++;
            if (this.cursor[0 + player * 3] == this.rowCounts[player] - 1) {
                this.cursor[1 + player * 3] = this.colCounts[player] - 2;
            }
        } else if (this.cursor[0 + player * 3] == this.rowCounts[player] - 1) {
            this.cursor[1 + player * 3]--;
            if (this.cursor[1 + player * 3] == 0) {
                this.cursor[0 + player * 3] = this.rowCounts[player] - 2;
            }
        } else if (this.cursor[1 + player * 3] == 0) {
            this.cursor[0 + player * 3]--;
            if (this.cursor[0 + player * 3] == 0) {
                this.cursor[1 + player * 3] = 1;
            }
        }

        if (player == 0) {
            this.boardA[this.cursor[0]][this.cursor[1]] = this.cursor[2];
        } else {
            this.boardB[this.cursor[3]][this.cursor[4]] = this.cursor[5];
        }
    }

    /**
     * Pushes the cursor tile in from its ring side. The whole row or column, ring cells included,
     * moves one step away from the cursor, the vacated ring cell becomes blank, and the tile that
     * reaches the opposite ring cell becomes the new cursor. For example, a 7-row column pushed
     * from the top with X on top, a b c d e inside and a blank bottom becomes blank, X a b c d, e,
     * with the cursor at row 6 holding e.
     */
    public final void shiftRow(int player) {
        if (this.cursor[0 + player * 3] == 0) {
            if (player == 0) {
                for (int idx = this.rowCounts[player] - 1; idx > 0; idx--) {
                    this.boardA[idx][this.cursor[1]] = this.boardA[idx - 1][this.cursor[1]];
                }
                this.boardA[0][this.cursor[1]] = 5;
                this.cursor[0] = this.rowCounts[0] - 1;
                this.cursor[2] = this.boardA[this.cursor[0]][this.cursor[1]];
            } else if (player == 1) {
                for (int idx = this.rowCounts[player] - 1; idx > 0; idx--) {
                    this.boardB[idx][this.cursor[4]] = this.boardB[idx - 1][this.cursor[4]];
                }
                this.boardB[0][this.cursor[4]] = 5;
                this.cursor[3] = this.rowCounts[1] - 1;
                this.cursor[5] = this.boardB[this.cursor[3]][this.cursor[4]];
            }
        } else if (this.cursor[0 + player * 3] == this.rowCounts[player] - 1) {
            if (player == 0) {
                for (int idx = 0; idx < this.rowCounts[0] - 1; idx++) {
                    this.boardA[idx][this.cursor[1]] = this.boardA[idx + 1][this.cursor[1]];
                }
                this.boardA[this.rowCounts[0] - 1][this.cursor[1]] = 5;
                this.cursor[0] = 0;
                this.cursor[2] = this.boardA[this.cursor[0]][this.cursor[1]];
            } else if (player == 1) {
                for (int idx = 0; idx < this.rowCounts[1] - 1; idx++) {
                    this.boardB[idx][this.cursor[1 + player * 3]] = this.boardB[idx + 1][this.cursor[4]];
                }
                this.boardB[this.rowCounts[1] - 1][this.cursor[4]] = 5;
                this.cursor[3] = 0;
                this.cursor[5] = this.boardB[this.cursor[3]][this.cursor[4]];
            }
        } else if (this.cursor[1 + player * 3] == 0) {
            if (player == 0) {
                for (int idx = this.colCounts[player] - 1; idx > 0; idx--) {
                    this.boardA[this.cursor[0]][idx] = this.boardA[this.cursor[0]][idx - 1];
                }
                this.boardA[this.cursor[0]][0] = 5;
                this.cursor[1] = this.colCounts[0] - 1;
                this.cursor[2] = this.boardA[this.cursor[0]][this.cursor[1]];
            } else if (player == 1) {
                for (int idx = this.colCounts[player] - 1; idx > 0; idx--) {
                    this.boardB[this.cursor[3]][idx] = this.boardB[this.cursor[3]][idx - 1];
                }
                this.boardB[this.cursor[3]][0] = 5;
                this.cursor[4] = this.colCounts[1] - 1;
                this.cursor[5] = this.boardB[this.cursor[3]][this.cursor[4]];
            }
        } else if (this.cursor[1 + player * 3] == this.colCounts[player] - 1) {
            if (player == 0) {
                for (int idx = 0; idx < this.colCounts[0] - 1; idx++) {
                    this.boardA[this.cursor[0]][idx] = this.boardA[this.cursor[0]][idx + 1];
                }
                this.boardA[this.cursor[0]][this.colCounts[0] - 1] = 5;
                this.cursor[1] = 0;
                this.cursor[2] = this.boardA[this.cursor[0]][this.cursor[1]];
            } else if (player == 1) {
                for (int idx = 0; idx < this.colCounts[1] - 1; idx++) {
                    this.boardB[this.cursor[3]][idx] = this.boardB[this.cursor[3]][idx + 1];
                }
                this.boardB[this.cursor[3]][this.colCounts[1] - 1] = 5;
                this.cursor[4] = 0;
                this.cursor[5] = this.boardB[this.cursor[3]][this.cursor[4]];
            }
        }

        // After a push, the player resolves the board on the next frame through state 2 (or
        // cpuState 2 for the CPU).
        if (player == 0) {
            this.state = 2;
        } else if (player == 1) {
            this.cpuState = 2;
        }
    }

    /**
     * Deletes the line marked by resolveRow by moving the rows or columns beyond it one step
     * toward it, ring included, and then shrinks the board by one. Only row removal raises
     * removedRows, because only the vertical drawing origin depends on it. When the board was
     * filled instead, only the cursor cell, or with the slot-2 item the whole block, is blanked.
     */
    public final void removeLine(int player) {
        if (this.filledFlags[player]) {
            if (this.slotFlags[2 + player * 4]) {
                for (int row = 0; row < this.rowCounts[player] - 1; row++) {
                    for (int col = 0; col < this.rowCounts[player] - 1; col++) {
                        if (player == 0) {
                            this.boardA[row][col] = 5;
                        } else {
                            this.boardB[row][col] = 5;
                        }
                    }
                }
            } else {
                if (player == 0) {
                    this.boardA[this.cursor[0]][this.cursor[1]] = 5;
                } else if (player == 1) {
                    this.boardB[this.cursor[3]][this.cursor[4]] = 5;
                }
            }
        } else {
            if (this.rowMatch[player] != 9) {
                for (int col = 1; col < this.colCounts[player] - 1; col++) {
                    // Each inner column shifts up from the matched row, which pulls the bottom
                    // ring row in too, so the old bottom ring becomes the new last row; the side
                    // ring columns are not moved.
                    for (int row = this.rowMatch[player]; row < this.rowCounts[player] - 1; row++) {
                        if (player == 0) {
                            this.boardA[row][col] = this.boardA[row + 1][col];
                        } else if (player == 1) {
                            this.boardB[row][col] = this.boardB[row + 1][col];
                        }
                    }
                }
                this.rowCounts[player]--;
                this.removedRows[player]++;

                // A cursor below the removed row moves up with the rows, for example (6,3) becomes
                // (5,3), the new bottom ring. Cursors at row 0 lie above every line, and one at
                // row 1 keeps its index.
                if (this.cursor[0 + player * 3] >= this.rowMatch[player]
                    && this.cursor[0 + player * 3] != 1) {
                    if (player == 0) {
                        this.boardA[this.cursor[0] - 1][this.cursor[1]] = this.boardA[this.cursor[0]][this.cursor[1]];
                        this.boardA[this.cursor[0]][this.cursor[1]] = 5;
                    } else {
                        this.boardB[this.cursor[3] - 1][this.cursor[4]] = this.boardB[this.cursor[3]][this.cursor[4]];
                        this.boardB[this.cursor[3]][this.cursor[4]] = 5;
                    }
                    this.cursor[0 + player * 3]--;
                }
            }

            if (this.colMatch[player] != 9) {
                for (int row = 1; row < this.rowCounts[player] - 1; row++) {
                    for (int col = this.colMatch[player]; col < this.colCounts[player] - 1; col++) {
                        if (player == 0) {
                            this.boardA[row][col] = this.boardA[row][col + 1];
                        } else if (player == 1) {
                            this.boardB[row][col] = this.boardB[row][col + 1];
                        }
                    }
                }
                this.colCounts[player]--;

                // The same adjustment for columns: a cursor right of the removed column moves one
                // column left unless it is at column 1.
                if (this.cursor[1 + player * 3] >= this.colMatch[player]
                    && this.cursor[1 + player * 3] != 1) {
                    if (player == 0) {
                        this.boardA[this.cursor[0]][this.cursor[1] - 1] = this.boardA[this.cursor[0]][this.cursor[1]];
                        this.boardA[this.cursor[0]][this.cursor[1]] = 5;
                    } else if (player == 1) {
                        this.boardB[this.cursor[3]][this.cursor[4] - 1] = this.boardB[this.cursor[3]][this.cursor[4]];
                        this.boardB[this.cursor[3]][this.cursor[4]] = 5;
                    }
                    this.cursor[1 + player * 3]--;
                }
            }
        }

        this.rowMatch[player] = 9;
        this.colMatch[player] = 9;
    }

    /**
     * Through initPlayer the rebuilt board replays its build-up animation, and its first resolve
     * comes when that animation ends.
     */
    public final void renewBoard(int player) {
        // 새 라운드 초기화 + 보드 재생성
        initPlayer(player);
        initBoard(player);
        restartAppear(player);

        if (player == 0) {
            this.finishFlags[player] = false;
            this.filledFlags[player] = false;
            this.state = 999;
            this.ready = true;
        } else {
            this.finishFlags[player] = false;
            this.filledFlags[player] = false;
            this.cpuState = 999;
            this.playerActive[1] = true;
        }
    }

    public final void runAi() {
        // CPU turn as a phase machine. Phase 0 is a full analysis, phase 1 re-analyses the current
        // line, phase 2 chooses the ring cell to act from, and phase 3 walks the cursor there and
        // pushes. After an analysis, aiTimer must count up to aiDelay and wrap to 0 before
        // the next one, which sets the CPU's pace. Nothing happens while waitingB is false or the
        // menu or pause overlay is up.
        if (!this.waitingB || this.engine.inPlay || this.engine.pausedByHide) return;

        if (this.phaseB == 0) {
            if (this.aiTimer == 0) {
                System.gc();
                this.aiTimer++;

                // A full analysis starts from an empty goal, so the first line that passes
                // markLine's supply check is taken and later lines must beat its count.
                this.bestLine = new int[] {0, 0, 0};
                this.scanCounts = new int[] {0, 0, 0, 0, 0};

                // With a two-cell interior in either direction, pickTarget chooses the goal.
                // Otherwise each edge line of the interior, then each inner line, is tallied into
                // scanCounts and offered to markLine with its most common kind.
                if (this.rowCounts[1] != 4 && this.colCounts[1] != 4) {
                    // Scan for matching lines

                    // Top row
                    for (int edge = 1; edge < this.colCounts[1] - 1; edge++) {
                        this.scanCounts[this.boardB[1][edge]]++;
                    }
                    markLine(maxIndex(this.scanCounts), 1, true);

                    // Bottom row
                    for (int edge = 1; edge < this.colCounts[1] - 1; edge++) {
                        this.scanCounts[this.boardB[this.rowCounts[1] - 2][edge]]++;
                    }
                    markLine(maxIndex(this.scanCounts), this.rowCounts[1] - 2, true);

                    // Left column
                    for (int edge = 1; edge < this.rowCounts[1] - 1; edge++) {
                        this.scanCounts[this.boardB[edge][1]]++;
                    }
                    markLine(maxIndex(this.scanCounts), 1, false);

                    // Right column
                    for (int edge = 1; edge < this.rowCounts[1] - 1; edge++) {
                        this.scanCounts[this.boardB[edge][this.colCounts[1] - 2]]++;
                    }
                    markLine(maxIndex(this.scanCounts), this.colCounts[1] - 2, false);

                    // Inner rows
                    for (int edge = 2; edge < this.rowCounts[1] - 2; edge++) {
                        for (int inner = 1; inner < this.colCounts[1] - 1; inner++) {
                            this.scanCounts[this.boardB[edge][inner]]++;
                        }
                        markLine(maxIndex(this.scanCounts), edge, true);
                    }

                    // Inner columns
                    for (int edge = 2; edge < this.colCounts[1] - 2; edge++) {
                        for (int inner = 1; inner < this.rowCounts[1] - 1; inner++) {
                            this.scanCounts[this.boardB[inner][edge]]++;
                        }
                        markLine(maxIndex(this.scanCounts), edge, false);
                    }

                    System.gc();
                    // scanLines picks a tile to bring into the chosen line, and countFree gives
                    // how many of the line's cells are still wrong; 0 means the line is complete,
                    // so the CPU just resolves.
                    scanLines();
                    System.gc();

                    int free = countFree();
                    if (free == 0) {
                        this.cpuState = 2;
                        this.waitingB = false;
                    }
                } else {
                    pickTarget();
                }

                // Unless a resolve was requested, planning moves on to choosing a push cell.
                if (this.cpuState != 2) {
                    this.phaseB = 2;
                }
            } else if (this.aiTimer < this.aiDelay) {
                // Delay between analyses. At aiDelay the counter wraps to 0 and the next frame
                // analyses again.
                this.aiTimer++;
            } else if (this.aiTimer == this.aiDelay) {
                this.aiTimer = 0;
            }
        } else if (this.phaseB == 1) {
            // Lighter analysis after a move that removed nothing: the goal line is kept, and only
            // its target tile and count are refreshed.
            if (this.aiTimer == 0) {
                this.aiTimer++;
                scanLines();
                System.gc();

                int free = countFree();
                if (free == 0) {
                    this.cpuState = 2;
                    this.waitingB = false;
                } else {
                    this.phaseB = 2;
                }
            } else if (this.aiTimer < this.aiDelay) {
                this.aiTimer++;
            } else if (this.aiTimer == this.aiDelay) {
                this.aiTimer = 0;
            }
        } else if (this.phaseB == 2) {
            // 목표 칸 선택
            if (!this.vertical) {
                // Goal is a column (vertical false). This branch covers goal columns that are not
                // next to the ring.
                if (this.bestLine[1] != 1 && this.bestLine[1] != this.colCounts[1] - 2) {
                    if (this.target[0] != 9 && this.target[1] != 9) {
                        // The target's row does not yet hold the goal kind in the goal column, so
                        // that row is slid until the nearest tile of the kind moves toward the
                        // goal column: pushing from the left when the goal lies to its right, else
                        // from the right.
                        if (this.boardB[this.target[0]][this.bestLine[1]] != this.bestLine[0]) {
                            int[] hits = { 9, 9, 9, 9 };
                            int hitCount = 0;
                            for (int idx = 1; idx < this.colCounts[1] - 1; idx++) {
                                if (this.boardB[this.target[0]][idx] == this.bestLine[0]) {
                                    hits[hitCount] = idx;
                                    hitCount++;
                                }
                            }
                            if (hitCount == 1) {
                                if (this.bestLine[1] > this.target[1]) {
                                    setPushCell(this.target[0], 0);
                                } else if (this.bestLine[1] < this.target[1]) {
                                    setPushCell(this.target[0], this.colCounts[1] - 1);
                                }
                            } else if (hitCount > 1) {
                                int bestDist = 9;
                                int bestPos = 0;
                                for (int hit = 0; hit < hitCount; hit++) {
                                    if (this.bestLine[1] > hits[hit]) {
                                        if (this.bestLine[1] - hits[hit] < bestDist) {
                                            bestDist = this.bestLine[1] - hits[hit];
                                            bestPos = hits[hit];
                                        }
                                    } else if (hits[hit] - this.bestLine[1] < bestDist) {
                                        bestDist = hits[hit] - this.bestLine[1];
                                        bestPos = hits[hit];
                                    }
                                }
                                if (this.bestLine[1] > bestPos) {
                                    setPushCell(this.target[0], 0);
                                } else {
                                    setPushCell(this.target[0], this.colCounts[1] - 1);
                                }
                            }
                        } else {
                            // The goal cell in the target's row is already the kind. A tile of the
                            // kind is moved vertically toward the first gap row targets[0][0] by
                            // pushing its column from the top or bottom, or, when it is already
                            // level with the gap, the gap's row is pushed from the side.
                            int[] hits = { 9, 9, 9, 9, 9 };
                            int hitCount = 0;
                            for (int idx = 1; idx < this.rowCounts[1] - 1; idx++) {
                                if (this.boardB[idx][this.target[1]] == this.bestLine[0]) {
                                    hits[hitCount] = idx;
                                    hitCount++;
                                }
                            }
                            if (hitCount == 1) {
                                if (this.targets[0][0] > this.target[0]) {
                                    setPushCell(0, this.target[1]);
                                } else if (this.targets[0][0] < this.target[0]) {
                                    setPushCell(this.rowCounts[1] - 1, this.target[1]);
                                }
                            } else if (hitCount > 1) {
                                int bestDist = 9;
                                int bestPos = 0;
                                for (int hit = 0; hit < hitCount; hit++) {
                                    if (this.targets[0][0] > hits[hit]) {
                                        if (this.targets[0][0] - hits[hit] < bestDist) {
                                            bestDist = this.targets[0][0] - hits[hit];
                                            bestPos = hits[hit];
                                        }
                                    } else if (hits[hit] - this.targets[0][0] < bestDist) {
                                        bestDist = hits[hit] - this.targets[0][0];
                                        bestPos = hits[hit];
                                    }
                                }
                                if (this.targets[0][0] > bestPos) {
                                    setPushCell(0, this.target[1]);
                                } else if (this.targets[0][0] < bestPos) {
                                    setPushCell(this.rowCounts[1] - 1, this.target[1]);
                                } else if (this.targets[0][0] == bestPos) {
                                    if (this.targets[0][1] > this.target[1]) {
                                        setPushCell(bestPos, 0);
                                    } else {
                                        setPushCell(bestPos, this.colCounts[1] - 1);
                                    }
                                }
                            }
                        }
                    } else if (this.cursor[5] == this.bestLine[0]) {
                        // No target, but the cursor holds the kind: it is pushed in along the
                        // first gap's row, from the left ring when the cursor is on the top or
                        // left edge, else from the right.
                        if (this.cursor[3] == 0) {
                            setPushCell(this.targets[0][0], 0);
                        } else if (this.cursor[3] == this.rowCounts[1] - 1) {
                            setPushCell(this.targets[0][0], this.colCounts[1] - 1);
                        } else if (this.cursor[4] == 0) {
                            setPushCell(this.targets[0][0], 0);
                        } else if (this.cursor[4] == this.colCounts[1] - 1) {
                            setPushCell(this.targets[0][0], this.colCounts[1] - 1);
                        }
                    }
                } else if (this.cursor[5] == this.bestLine[0]) {
                    // Goal column next to the ring (1 or cols − 2) with the cursor holding its
                    // kind, so a side push at a gap row drops the tile straight into that column.
                    // With exactly one gap (count rows − 3) it first tests whether the kind fills
                    // rows 1 to rows − 3 (hits 1, gap at the bottom) or rows 2 to rows − 2 (hits
                    // 2, gap at the top).
                    if (this.bestLine[2] == this.rowCounts[1] - 3) {
                        int hits = 0;
                        int found = 1;
                        for (int side = 0; side < 2; side++) {
                            int limit;
                            if ((hits = side + 1) == 1) {
                                limit = this.rowCounts[1] - 2;
                            } else {
                                limit = this.rowCounts[1] - 1;
                            }
                            found = 1;
                            for (int idx = hits; idx < limit; idx++) {
                                if (this.boardB[idx][this.bestLine[1]] != this.bestLine[0]) {
                                    found = 0;
                                    break;
                                }
                            }
                            if (found != 0) break;
                        }

                        if (found != 0) {
                            // Gap at the bottom. From the top ring, pushing the goal column itself
                            // moves every cell down, puts the cursor's kind in row 1 and drops the
                            // gap tile out the bottom; from the bottom ring it aims for the side
                            // ring at row rows − 2 instead. From a side ring, the midpoint test
                            // against target[0] chooses between the two.
                            if (hits == 1) {
                                if (this.cursor[3] == 0) {
                                    setPushCell(0, this.bestLine[1]);
                                } else if (this.cursor[3] == this.rowCounts[1] - 1) {
                                    if (this.bestLine[1] == 1) {
                                        setPushCell(this.rowCounts[1] - 2, this.bestLine[1] - 1);
                                    } else {
                                        setPushCell(this.rowCounts[1] - 2, this.bestLine[1] + 1);
                                    }
                                } else if (this.cursor[4] == 0 || this.cursor[4] == this.colCounts[1] - 1) {
                                    if ((this.rowCounts[1] - 1) / 2 + (this.rowCounts[1] - 1) % 2 >= this.target[0]) {
                                        if (this.bestLine[1] == 1) {
                                            setPushCell(this.rowCounts[1] - 2, 0);
                                        } else {
                                            setPushCell(this.rowCounts[1] - 2, this.colCounts[1] - 1);
                                        }
                                    } else {
                                        setPushCell(0, this.bestLine[1]);
                                    }
                                }
                            } else if (hits == 2) {
                                // Gap at the top, the mirror case: the goal column is pushed from
                                // the bottom ring, or row 1 is pushed from the side ring.
                                if (this.cursor[3] == 0) {
                                    if (this.bestLine[1] == 1) {
                                        setPushCell(1, this.bestLine[1] - 1);
                                    } else {
                                        setPushCell(1, this.bestLine[1] + 1);
                                    }
                                } else if (this.cursor[3] == this.rowCounts[1] - 1) {
                                    setPushCell(this.rowCounts[1] - 1, this.bestLine[1]);
                                } else if (this.cursor[4] == 0 || this.cursor[4] == this.colCounts[1] - 1) {
                                    if ((this.rowCounts[1] - 1) / 2 + (this.rowCounts[1] - 1) % 2 <= this.target[0]) {
                                        if (this.bestLine[1] == 1) {
                                            setPushCell(1, 0);
                                        } else {
                                            setPushCell(1, this.colCounts[1] - 1);
                                        }
                                    } else {
                                        setPushCell(this.rowCounts[1] - 1, this.bestLine[1]);
                                    }
                                }
                            }
                        } else {
                            // A gap elsewhere: the tile is pushed in from the side ring at the
                            // first gap row, targets[0][0].
                            if (this.bestLine[1] == 1) {
                                setPushCell(this.targets[0][0], 0);
                            } else if (this.bestLine[1] == this.colCounts[1] - 2) {
                                setPushCell(this.targets[0][0], this.colCounts[1] - 1);
                            }
                        }
                    } else {
                        if (this.bestLine[1] == 1) {
                            setPushCell(this.targets[0][0], 0);
                        } else if (this.bestLine[1] == this.colCounts[1] - 2) {
                            setPushCell(this.targets[0][0], this.colCounts[1] - 1);
                        }
                    }
                } else {
                    // Cursor lacks the kind and the goal column is next to the ring, so the target
                    // tile is moved out or along. A target in row 1 or rows − 2 goes to seekTop or
                    // seekBottom, whose main push ejects it onto the top or bottom ring as the new
                    // cursor tile.
                    if (this.target[0] == 1) {
                        seekTop();
                    } else if (this.target[0] == this.rowCounts[1] - 2) {
                        seekBottom();
                    } else if (this.target[1] == 1) {
                        // Target in column 1: pushing its row from the right ring ejects it onto
                        // the left ring, but that push also puts the cursor's tile into the goal
                        // cell of that row, so it is used only while that cell lacks the kind;
                        // otherwise the target leaves vertically, toward the top for rows at or
                        // above ceil((rows − 1) / 2), which is 3 on a 7-row board.
                        if (this.boardB[this.target[0]][this.bestLine[1]] != this.bestLine[0]) {
                            setPushCell(this.target[0], this.colCounts[1] - 1);
                        } else {
                            int half = (this.rowCounts[1] - 1) / 2;
                            int odd = (this.rowCounts[1] - 1) % 2;
                            if (half + odd == this.target[0]) {
                                seekTop();
                            } else if (half + odd > this.target[0]) {
                                seekTop();
                            } else if (half + odd < this.target[0]) {
                                seekBottom();
                            }
                        }
                    } else if (this.target[1] == this.colCounts[1] - 2) {
                        // Target in column cols − 2: the mirror case, pushing its row from the
                        // left ring.
                        if (this.boardB[this.target[0]][this.bestLine[1]] != this.bestLine[0]) {
                            setPushCell(this.target[0], 0);
                        } else {
                            int half = (this.rowCounts[1] - 1) / 2;
                            int odd = (this.rowCounts[1] - 1) % 2;
                            if (half + odd == this.target[0]) {
                                seekTop();
                            } else if (half + odd > this.target[0]) {
                                seekTop();
                            } else if (half + odd < this.target[0]) {
                                seekBottom();
                            }
                        }
                    } else if (this.boardB[this.target[0]][this.bestLine[1]] != this.bestLine[0]) {
                        // Target deeper inside: if its row's goal cell lacks the kind, seekWest or
                        // seekEast slides the row toward the goal column; otherwise the target is
                        // moved vertically by the midpoint test.
                        if (this.target[1] < this.bestLine[1]) {
                            seekWest();
                        } else if (this.target[1] > this.bestLine[1]) {
                            seekEast();
                        }
                    } else {
                        int half = (this.rowCounts[1] - 1) / 2;
                        int odd = (this.rowCounts[1] - 1) % 2;
                        if (half + odd == this.target[0]) {
                            seekTop();
                        } else if (half + odd > this.target[0]) {
                            seekTop();
                        } else if (half + odd < this.target[0]) {
                            seekBottom();
                        }
                    }
                }
            } else if (this.vertical) {
                // Goal is a row: the same plan with rows and columns swapped, using seekUp and
                // seekRight to move the target vertically and seekDown and seekLeft to move it
                // sideways.
                if (this.bestLine[1] != 1 && this.bestLine[1] != this.rowCounts[1] - 2) {
                    if (this.target[0] != 9 && this.target[1] != 9) {
                        if (this.boardB[this.bestLine[1]][this.target[1]] != this.bestLine[0]) {
                            int[] hits = { 9, 9, 9, 9 };
                            int hitCount = 0;
                            for (int idx = 1; idx < this.rowCounts[1] - 1; idx++) {
                                if (this.boardB[idx][this.target[1]] == this.bestLine[0]) {
                                    hits[hitCount] = idx;
                                    hitCount++;
                                }
                            }
                            if (hitCount == 1) {
                                if (this.bestLine[1] > this.target[0]) {
                                    setPushCell(0, this.target[1]);
                                } else if (this.bestLine[1] < this.target[0]) {
                                    setPushCell(this.rowCounts[1] - 1, this.target[1]);
                                }
                            } else if (hitCount > 1) {
                                int bestDist = 9;
                                int bestPos = 0;
                                for (int hit = 0; hit < hitCount; hit++) {
                                    if (this.bestLine[1] > hits[hit]) {
                                        if (this.bestLine[1] - hits[hit] < bestDist) {
                                            bestDist = this.bestLine[1] - hits[hit];
                                            bestPos = hits[hit];
                                        }
                                    } else if (hits[hit] - this.bestLine[1] < bestDist) {
                                        bestDist = hits[hit] - this.bestLine[1];
                                        bestPos = hits[hit];
                                    }
                                }
                                if (this.bestLine[1] > bestPos) {
                                    setPushCell(0, this.target[1]);
                                } else {
                                    setPushCell(this.rowCounts[1] - 1, this.target[1]);
                                }
                            }
                        } else {
                            int[] hits = { 9, 9, 9, 9, 9 };
                            int hitCount = 0;
                            for (int idx = 1; idx < this.colCounts[1] - 1; idx++) {
                                if (this.boardB[this.target[0]][idx] == this.bestLine[0]) {
                                    hits[hitCount] = idx;
                                    hitCount++;
                                }
                            }
                            if (hitCount == 1) {
                                if (this.targets[0][1] > this.target[1]) {
                                    setPushCell(this.target[0], 0);
                                } else if (this.targets[0][1] < this.target[1]) {
                                    setPushCell(this.target[0], this.colCounts[1] - 1);
                                }
                            } else if (hitCount > 1) {
                                int bestDist = 9;
                                int bestPos = 0;
                                for (int hit = 0; hit < hitCount; hit++) {
                                    if (this.targets[0][1] > hits[hit]) {
                                        if (this.targets[0][1] - hits[hit] < bestDist) {
                                            bestDist = this.targets[0][1] - hits[hit];
                                            bestPos = hits[hit];
                                        }
                                    } else if (hits[hit] - this.targets[0][1] < bestDist) {
                                        bestDist = hits[hit] - this.targets[0][1];
                                        bestPos = hits[hit];
                                    }
                                }
                                if (this.targets[0][1] > bestPos) {
                                    setPushCell(this.target[0], 0);
                                } else if (this.targets[0][1] < bestPos) {
                                    setPushCell(this.target[0], this.colCounts[1] - 1);
                                } else if (this.targets[0][1] == bestPos) {
                                    if (this.targets[0][0] > this.target[0]) {
                                        setPushCell(0, bestPos);
                                    } else {
                                        setPushCell(this.rowCounts[1] - 1, bestPos);
                                    }
                                }
                            }
                        }
                    } else {
                        // No target, but the cursor holds the kind: it is pushed in along the
                        // first gap's column, from the top ring when the cursor is on the top or
                        // left edge, else from the bottom.
                        if (this.cursor[5] == this.bestLine[0]) {
                            if (this.cursor[3] == 0) {
                                setPushCell(0, this.targets[0][1]);
                            } else if (this.cursor[3] == this.rowCounts[1] - 1) {
                                setPushCell(this.rowCounts[1] - 1, this.targets[0][1]);
                            } else if (this.cursor[4] == 0) {
                                setPushCell(0, this.targets[0][1]);
                            } else if (this.cursor[4] == this.colCounts[1] - 1) {
                                setPushCell(this.rowCounts[1] - 1, this.targets[0][1]);
                            }
                        }
                    }
                } else {
                    if (this.cursor[5] == this.bestLine[0]) {
                        if (this.bestLine[2] == this.colCounts[1] - 3) {
                            int hits = 0;
                            int found = 1;
                            for (int side = 0; side < 2; side++) {
                                int limit;
                                if ((hits = side + 1) == 1) {
                                    limit = this.colCounts[1] - 2;
                                } else {
                                    limit = this.colCounts[1] - 1;
                                }
                                found = 1;
                                for (int idx = hits; idx < limit; idx++) {
                                    if (this.boardB[this.bestLine[1]][idx] != this.bestLine[0]) {
                                        found = 0;
                                        break;
                                    }
                                }
                                if (found != 0) break;
                            }

                            if (found != 0) {
                                if (hits == 1) {
                                    if (this.cursor[4] == 0) {
                                        setPushCell(this.bestLine[1], 0);
                                    } else if (this.cursor[4] == this.colCounts[1] - 1) {
                                        if (this.bestLine[1] == 1) {
                                            setPushCell(this.bestLine[1] - 1, this.colCounts[1] - 2);
                                        } else {
                                            setPushCell(this.bestLine[1] + 1, this.colCounts[1] - 2);
                                        }
                                    } else if (this.cursor[3] == 0 || this.cursor[3] == this.rowCounts[1] - 1) {
                                        if ((this.colCounts[1] - 1) / 2 + (this.colCounts[1] - 1) % 2 >= this.target[1]) {
                                            if (this.bestLine[1] == 1) {
                                                setPushCell(0, this.colCounts[1] - 2);
                                            } else {
                                                setPushCell(this.rowCounts[1] - 1, this.colCounts[1] - 2);
                                            }
                                        } else {
                                            setPushCell(this.bestLine[1], 0);
                                        }
                                    }
                                } else if (hits == 2) {
                                    if (this.cursor[4] == 0) {
                                        if (this.bestLine[1] == 1) {
                                            setPushCell(this.bestLine[1] - 1, 1);
                                        } else {
                                            setPushCell(this.bestLine[1] + 1, 1);
                                        }
                                    } else if (this.cursor[4] == this.colCounts[1] - 1) {
                                        setPushCell(this.bestLine[1], this.colCounts[1] - 1);
                                    } else if (this.cursor[3] == 0 || this.cursor[3] == this.rowCounts[1] - 1) {
                                        if ((this.colCounts[1] - 1) / 2 + (this.colCounts[1] - 1) % 2 <= this.target[1]) {
                                            if (this.bestLine[1] == 1) {
                                                setPushCell(0, 1);
                                            } else {
                                                setPushCell(this.rowCounts[1] - 1, 1);
                                            }
                                        } else {
                                            setPushCell(this.bestLine[1], this.colCounts[1] - 1);
                                        }
                                    }
                                }
                            } else {
                                if (this.bestLine[1] == 1) {
                                    setPushCell(0, this.targets[0][1]);
                                } else if (this.bestLine[1] == this.rowCounts[1] - 2) {
                                    setPushCell(this.rowCounts[1] - 1, this.targets[0][1]);
                                }
                            }
                        } else {
                            if (this.bestLine[1] == 1) {
                                setPushCell(0, this.targets[0][1]);
                            } else if (this.bestLine[1] == this.rowCounts[1] - 2) {
                                setPushCell(this.rowCounts[1] - 1, this.targets[0][1]);
                            }
                        }
                    } else {
                        if (this.target[0] == 1) {
                            if (this.boardB[this.bestLine[1]][this.target[1]] != this.bestLine[0]) {
                                setPushCell(this.rowCounts[1] - 1, this.target[1]);
                            } else {
                                int half = (this.colCounts[1] - 1) / 2;
                                int odd = (this.colCounts[1] - 1) % 2;
                                if (half + odd == this.target[1]) {
                                    seekDown();
                                } else if (half + odd > this.target[1]) {
                                    seekDown();
                                } else if (half + odd < this.target[1]) {
                                    seekLeft();
                                }
                            }
                        } else if (this.target[0] == this.rowCounts[1] - 2) {
                            if (this.boardB[this.bestLine[1]][this.target[1]] != this.bestLine[0]) {
                                setPushCell(0, this.target[1]);
                            } else {
                                int half = (this.colCounts[1] - 1) / 2;
                                int odd = (this.colCounts[1] - 1) % 2;
                                if (half + odd == this.target[1]) {
                                    seekDown();
                                } else if (half + odd > this.target[1]) {
                                    seekDown();
                                } else if (half + odd < this.target[1]) {
                                    seekLeft();
                                }
                            }
                        } else if (this.target[1] == 1) {
                            seekDown();
                        } else if (this.target[1] == this.colCounts[1] - 2) {
                            seekLeft();
                        } else if (this.boardB[this.bestLine[1]][this.target[1]] != this.bestLine[0]) {
                            if (this.target[0] < this.bestLine[1]) {
                                seekUp();
                            } else if (this.target[0] > this.bestLine[1]) {
                                seekRight();
                            }
                        } else {
                            int half = (this.colCounts[1] - 1) / 2;
                            int odd = (this.colCounts[1] - 1) % 2;
                            if (half + odd == this.target[1]) {
                                seekDown();
                            } else if (half + odd > this.target[1]) {
                                seekDown();
                            } else if (half + odd < this.target[1]) {
                                seekLeft();
                            }
                        }
                    }
                }
            }
        } else if (this.phaseB == 3) {
            // An action happens every fourth frame: moveTimer goes 0, 1, 2, 3, then one step or
            // push is made and it returns to 0.
            if (this.moveTimer == 3) {
                this.moveTimer = 0;
                // While the player's spin item is active, the CPU's action only adds a press
                // against it, matching the player's keys in onKey.
                if (this.slotFlags[1]) {
                    this.spinPresses[1]++;
                } else if (this.pushCell[0] == this.cursor[3] && this.pushCell[1] == this.cursor[4]) {
                    // At the chosen ring cell, push; cpuState 2 then stops the AI until the board
                    // settles.
                    shiftRow(1);
                } else {
                    // Otherwise the cursor takes one step around the ring toward pushCell. From
                    // an adjacent edge, the midpoint ceil((n−1)/2) picks the direction, e.g. 3 on
                    // a 7-wide board.
                    if (this.pushCell[0] == 0) {
                        if (this.cursor[3] == 0) {
                            if (this.pushCell[1] > this.cursor[4]) {
                                stepCursorCw(1);
                            } else {
                                stepCursorCcw(1);
                            }
                        } else if (this.cursor[4] == 0) {
                            stepCursorCw(1);
                        } else if (this.cursor[4] == this.colCounts[1] - 1) {
                            stepCursorCcw(1);
                        } else {
                            int half = (this.colCounts[1] - 1) / 2;
                            int odd = (this.colCounts[1] - 1) % 2;
                            if (this.cursor[4] <= half + odd) {
                                stepCursorCw(1);
                            } else {
                                stepCursorCcw(1);
                            }
                        }
                    } else if (this.pushCell[0] == this.rowCounts[1] - 1) {
                        if (this.cursor[3] == this.rowCounts[1] - 1) {
                            if (this.pushCell[1] > this.cursor[4]) {
                                stepCursorCcw(1);
                            } else {
                                stepCursorCw(1);
                            }
                        } else if (this.cursor[4] == 0) {
                            stepCursorCcw(1);
                        } else if (this.cursor[4] == this.colCounts[1] - 1) {
                            stepCursorCw(1);
                        } else {
                            int half = (this.colCounts[1] - 1) / 2;
                            int odd = (this.colCounts[1] - 1) % 2;
                            if (this.cursor[4] <= half + odd) {
                                stepCursorCcw(1);
                            } else {
                                stepCursorCw(1);
                            }
                        }
                    } else if (this.pushCell[1] == 0) {
                        if (this.cursor[4] == 0) {
                            if (this.pushCell[0] > this.cursor[3]) {
                                stepCursorCcw(1);
                            } else {
                                stepCursorCw(1);
                            }
                        } else if (this.cursor[3] == 0) {
                            stepCursorCcw(1);
                        } else if (this.cursor[3] == this.rowCounts[1] - 1) {
                            stepCursorCw(1);
                        } else {
                            int half = (this.rowCounts[1] - 1) / 2;
                            int odd = (this.rowCounts[1] - 1) % 2;
                            if (this.cursor[3] <= half + odd) {
                                stepCursorCcw(1);
                            } else {
                                stepCursorCw(1);
                            }
                        }
                    } else if (this.pushCell[1] == this.colCounts[1] - 1) {
                        if (this.cursor[4] == this.colCounts[1] - 1) {
                            if (this.pushCell[0] > this.cursor[3]) {
                                stepCursorCw(1);
                            } else {
                                stepCursorCcw(1);
                            }
                        } else if (this.cursor[3] == 0) {
                            stepCursorCw(1);
                        } else if (this.cursor[3] == this.rowCounts[1] - 1) {
                            stepCursorCcw(1);
                        } else {
                            int half = (this.rowCounts[1] - 1) / 2;
                            int odd = (this.rowCounts[1] - 1) % 2;
                            if (this.cursor[3] <= half + odd) {
                                stepCursorCw(1);
                            } else {
                                stepCursorCcw(1);
                            }
                        }
                    }
                }
            } else if (this.moveTimer < 3) {
                this.moveTimer++;
            }
        }
    }

    // AI helper routines
    public final int countFree() {
        // Returns how many inner cells of the goal line still lack its kind, computed as length −
        // bestLine[2], and records those cells in targets in scan order. For example, a 7-wide
        // goal row with bestLine[2] = 3 gives 5 − 3 = 2.
        int count = 0;
        int result;

        if (this.vertical) {
            result = this.colCounts[1] - 2 - this.bestLine[2];
        } else {
            result = this.rowCounts[1] - 2 - this.bestLine[2];
        }

        try {
            if (this.vertical) {
                for (int idx = 1; idx < this.colCounts[1] - 1; idx++) {
                    if (this.boardB[this.bestLine[1]][idx] != this.bestLine[0]) {
                        this.targets[count][0] = this.bestLine[1];
                        this.targets[count][1] = idx;
                        count++;
                    }
                }
            } else {
                for (int idx = 1; idx < this.rowCounts[1] - 1; idx++) {
                    if (this.boardB[idx][this.bestLine[1]] != this.bestLine[0]) {
                        this.targets[count][0] = idx;
                        this.targets[count][1] = this.bestLine[1];
                        count++;
                    }
                }
            }
        } catch (Exception ignored) {
        }

        return result;
    }

    /**
     * Chooses the tile to bring into the goal line: the first cell in row-major order outside the
     * line that holds the goal kind becomes target, or 9, 9 if there is none. With no such tile
     * and a cursor that lacks the kind, it falls back to pickTarget, which chooses a new goal;
     * otherwise it recounts bestLine[2] on the current board.
     */
    public final void scanLines() {
        this.target[0] = 9;
        this.target[1] = 9;
        int count = 0;
        this.target[0] = 9;
        this.target[1] = 9;

        try {
            for (int slot = 0; slot < 5; slot++) {
                this.cells[slot][0] = 9;
                this.cells[slot][1] = 9;
            }
        } catch (Exception ignored) {
        }

        if (this.vertical) {
            for (int row = 1; row < this.rowCounts[1] - 1; row++) {
                for (int col = 1; col < this.colCounts[1] - 1; col++) {
                    if (row != this.bestLine[1]) {
                        if (this.boardB[row][col] == this.bestLine[0]) {
                            this.cells[count][0] = row;
                            this.cells[count][1] = col;
                            count++;
                        }
                    }
                }
            }
        } else {
            for (int row = 1; row < this.rowCounts[1] - 1; row++) {
                for (int col = 1; col < this.colCounts[1] - 1; col++) {
                    if (col != this.bestLine[1]) {
                        if (this.boardB[row][col] == this.bestLine[0]) {
                            this.cells[count][0] = row;
                            this.cells[count][1] = col;
                            count++;
                        }
                    }
                }
            }
        }

        for (int slot = 0; slot < 5; slot++) {
            if (this.cells[slot][0] != 9) {
                this.target[0] = this.cells[slot][0];
                this.target[1] = this.cells[slot][1];
            }
            if (this.target[0] != 9) break;
            if (this.cursor[5] == this.bestLine[0]) break;
        }

        if (this.target[0] == 9 && this.target[1] == 9 && this.cursor[5] != this.bestLine[0]) {
            pickTarget();
            return;
        }

        int hits = 0;
        if (this.vertical) {
            for (int idx = 1; idx < this.colCounts[1] - 1; idx++) {
                if (this.boardB[this.bestLine[1]][idx] == this.bestLine[0]) {
                    hits++;
                }
            }
            this.bestLine[2] = hits;
        } else {
            for (int idx = 1; idx < this.rowCounts[1] - 1; idx++) {
                if (this.boardB[idx][this.bestLine[1]] == this.bestLine[0]) {
                    hits++;
                }
            }
            this.bestLine[2] = hits;
        }
    }

    /**
     * Fallback goal. It takes the kind with the most tiles in lineCounts (the first on a tie, kind
     * 0 if all are 0) and a line through a cell of that kind: a row when the board is taller than
     * wide, else a column. It counts the kind in that line, then picks a target of that kind
     * outside the line, the first one listed on an inner edge row or column or else the last one
     * listed, and countFree refreshes targets.
     */
    public final void pickTarget() {
        System.gc();

        int best = 0;
        int bestIdx = 0;
        for (int slot = 0; slot < 5; slot++) {
            if (best < this.lineCounts[slot]) {
                best = this.lineCounts[slot];
                bestIdx = slot;
            }
        }

        for (int row = 1; row < this.rowCounts[1] - 1; row++) {
            for (int col = 1; col < this.colCounts[1] - 1; col++) {
                if (this.boardB[row][col] != bestIdx) continue;

                if (this.rowCounts[1] > this.colCounts[1]) {
                    this.vertical = true;
                    this.bestLine[0] = bestIdx;
                    this.bestLine[1] = row;
                } else {
                    this.vertical = false;
                    this.bestLine[0] = bestIdx;
                    this.bestLine[1] = col;
                }
                break;
            }
        }

        int hits = 0;
        if (this.vertical) {
            for (int idx = 1; idx < this.colCounts[1] - 1; idx++) {
                if (this.boardB[this.bestLine[1]][idx] == this.bestLine[0]) {
                    hits++;
                }
            }
            this.bestLine[2] = hits;
        } else {
            for (int idx = 1; idx < this.rowCounts[1] - 1; idx++) {
                if (this.boardB[idx][this.bestLine[1]] == this.bestLine[0]) {
                    hits++;
                }
            }
            this.bestLine[2] = hits;
        }

        int n = 0;
        int[][] list = new int[5][2];
        this.target[0] = 9;
        this.target[1] = 9;
        for (int slot = 0; slot < 5; slot++) {
            list[slot][0] = 9;
            list[slot][1] = 9;
        }

        if (this.vertical) {
            for (int r = 1; r < this.rowCounts[1] - 1; r++) {
                for (int c = 1; c < this.colCounts[1] - 1; c++) {
                    if (r != this.bestLine[1]) {
                        if (this.boardB[r][c] == this.bestLine[0]) {
                            list[n][0] = r;
                            list[n][1] = c;
                            n++;
                        }
                    }
                }
            }
        } else {
            for (int r = 1; r < this.rowCounts[1] - 1; r++) {
                for (int c = 1; c < this.colCounts[1] - 1; c++) {
                    if (c != this.bestLine[1]) {
                        if (this.boardB[r][c] == this.bestLine[0]) {
                            list[n][0] = r;
                            list[n][1] = c;
                            n++;
                        }
                    }
                }
            }
        }

        for (int slot = 0; slot < 5; slot++) {
            if (list[slot][0] != 9) {
                this.target[0] = list[slot][0];
                this.target[1] = list[slot][1];
            }
            if (list[slot][0] == 1
                || list[slot][0] == this.rowCounts[1] - 2
                || list[slot][1] == 1
                || list[slot][1] == this.colCounts[1] - 2) {
                break;
            }
        }

        System.gc();
        countFree();
    }

    /**
     * Records the ring cell to push from and starts phase 3 with a fresh step timer; every push
     * plan ends here.
     */
    public final void setPushCell(int row, int col) {
        this.pushCell[0] = row;
        this.pushCell[1] = col;
        this.phaseB = 3;
        this.moveTimer = 0;
    }

    /**
     * Target below the goal row: pushing its column from the bottom ring moves it one row up. If
     * the cursor is on the top ring, it first pushes a neighbouring column from the top whose goal
     * cell lacks the kind, which leaves the cursor on the bottom ring; only when neither neighbour
     * qualifies does it walk round.
     */
    public final void seekRight() {
        if (this.cursor[3] == 0) {
            if (this.target[1] + 1 != this.colCounts[1] - 1
                && this.boardB[this.bestLine[1]][this.target[1] + 1] != this.bestLine[0]) {
                setPushCell(0, this.target[1] + 1);
            } else if (this.target[1] - 1 != 0
                && this.boardB[this.bestLine[1]][this.target[1] - 1] != this.bestLine[0]) {
                setPushCell(0, this.target[1] - 1);
            } else {
                setPushCell(this.rowCounts[1] - 1, this.target[1]);
            }
        } else {
            setPushCell(this.rowCounts[1] - 1, this.target[1]);
        }
    }

    /**
     * Target above the goal row: pushing its column from the top ring moves it one row down. From
     * the bottom ring it first pushes a neighbouring column from below, skipping the ring and any
     * column whose goal cell or target-row cell already holds the kind; the left neighbour also
     * checks the cell below the target.
     */
    public final void seekUp() {
        if (this.cursor[3] == this.rowCounts[1] - 1) {
            if (this.target[1] + 1 != this.colCounts[1] - 1
                && this.boardB[this.bestLine[1]][this.target[1] + 1] != this.bestLine[0]
                && this.boardB[this.target[0]][this.target[1] + 1] != this.bestLine[0]) {
                setPushCell(this.rowCounts[1] - 1, this.target[1] + 1);
            } else if (this.target[1] - 1 != 0
                && this.boardB[this.bestLine[1]][this.target[1] - 1] != this.bestLine[0]
                && this.boardB[this.target[0]][this.target[1] - 1] != this.bestLine[0]
                && this.boardB[this.target[0] + 1][this.target[1] - 1] != this.bestLine[0]) {
                setPushCell(this.rowCounts[1] - 1, this.target[1] - 1);
            } else {
                setPushCell(0, this.target[1]);
            }
        } else {
            setPushCell(0, this.target[1]);
        }
    }

    /**
     * Pushing the target's row from the right ring shifts it one column left, and from column 1
     * that push ejects the target onto the left ring as the new cursor tile. When the cursor is on
     * the left ring, it first pushes an adjacent row from the left (neither the bottom ring row
     * nor the goal row), which leaves the cursor on the right ring.
     */
    public final void seekDown() {
        if (this.cursor[4] == 0) {
            if (this.target[0] + 1 != this.rowCounts[1] - 1
                && this.target[0] + 1 != this.bestLine[1]) {
                setPushCell(this.target[0] + 1, 0);
            } else if (this.target[0] - 1 != 0
                && this.target[0] - 1 != this.bestLine[1]) {
                setPushCell(this.target[0] - 1, 0);
            } else {
                setPushCell(this.target[0], this.colCounts[1] - 1);
            }
        } else {
            setPushCell(this.target[0], this.colCounts[1] - 1);
        }
    }

    /**
     * Mirror of seekDown: pushing the target's row from the left ring shifts it right, and from
     * column cols − 2 it ejects the target onto the right ring. From the right ring it first
     * pushes an adjacent row from that side, which leaves the cursor on the left ring.
     */
    public final void seekLeft() {
        if (this.cursor[4] == this.colCounts[1] - 1) {
            if (this.target[0] + 1 != this.rowCounts[1] - 1
                && this.target[0] + 1 != this.bestLine[1]) {
                setPushCell(this.target[0] + 1, this.colCounts[1] - 1);
            } else if (this.target[0] - 1 != 0
                && this.target[0] - 1 != this.bestLine[1]) {
                setPushCell(this.target[0] - 1, this.colCounts[1] - 1);
            } else {
                setPushCell(this.target[0], 0);
            }
        } else {
            setPushCell(this.target[0], 0);
        }
    }

    /**
     * Pushing the target's column from the bottom ring shifts it up, and from row 1 that push
     * ejects the target onto the top ring as the new cursor tile. From the top ring it first
     * pushes an adjacent column from above (neither a ring column nor the goal column), which
     * leaves the cursor on the bottom ring.
     */
    public final void seekTop() {
        if (this.cursor[3] == 0) {
            if (this.target[1] + 1 != this.colCounts[1] - 1
                && this.target[1] + 1 != this.bestLine[1]) {
                setPushCell(0, this.target[1] + 1);
            } else if (this.target[1] - 1 != 0
                && this.target[1] - 1 != this.bestLine[1]) {
                setPushCell(0, this.target[1] - 1);
            } else {
                setPushCell(this.rowCounts[1] - 1, this.target[1]);
            }
        } else {
            setPushCell(this.rowCounts[1] - 1, this.target[1]);
        }
    }

    /**
     * Mirror of seekTop: pushing the target's column from the top ring shifts it down, and from
     * row rows − 2 it ejects the target onto the bottom ring. From the bottom ring it first pushes
     * an adjacent column from below, but only if that column's cell in the target's row, and for
     * the left one the cell below it, lacks the goal kind.
     */
    public final void seekBottom() {
        if (this.cursor[3] == this.rowCounts[1] - 1) {
            if (this.target[1] + 1 != this.colCounts[1] - 1
                && this.target[1] + 1 != this.bestLine[1]
                && this.boardB[this.target[0]][this.target[1] + 1] != this.bestLine[0]) {
                setPushCell(this.rowCounts[1] - 1, this.target[1] + 1);
            } else if (this.target[1] - 1 != 0
                && this.target[1] - 1 != this.bestLine[1]
                && this.boardB[this.target[0]][this.target[1] - 1] != this.bestLine[0]
                && this.boardB[this.target[0] + 1][this.target[1] - 1] != this.bestLine[0]) {
                setPushCell(this.rowCounts[1] - 1, this.target[1] - 1);
            } else {
                setPushCell(0, this.target[1]);
            }
        } else {
            setPushCell(0, this.target[1]);
        }
    }

    /**
     * Target right of the goal column: pushing its row from the right ring moves it one column
     * left. From the left ring it first pushes an adjacent row from the left whose goal-column
     * cell lacks the kind, leaving the cursor on the right ring.
     */
    public final void seekEast() {
        if (this.cursor[4] == 0) {
            if (this.target[0] + 1 != this.rowCounts[1] - 1
                && this.boardB[this.target[0] + 1][this.bestLine[1]] != this.bestLine[0]) {
                setPushCell(this.target[0] + 1, 0);
            } else if (this.target[0] - 1 != 0
                && this.boardB[this.target[0] - 1][this.bestLine[1]] != this.bestLine[0]) {
                setPushCell(this.target[0] - 1, 0);
            } else {
                setPushCell(this.target[0], this.colCounts[1] - 1);
            }
        } else {
            setPushCell(this.target[0], this.colCounts[1] - 1);
        }
    }

    /**
     * Target left of the goal column: pushing its row from the left ring moves it one column
     * right. From the right ring it first pushes an adjacent row from that side whose goal-column
     * cell lacks the kind, leaving the cursor on the left ring.
     */
    public final void seekWest() {
        if (this.cursor[4] == this.colCounts[1] - 1) {
            if (this.target[0] + 1 != this.rowCounts[1] - 1
                && this.boardB[this.target[0] + 1][this.bestLine[1]] != this.bestLine[0]) {
                setPushCell(this.target[0] + 1, this.colCounts[1] - 1);
            } else if (this.target[0] - 1 != 0
                && this.boardB[this.target[0] - 1][this.bestLine[1]] != this.bestLine[0]) {
                setPushCell(this.target[0] - 1, this.colCounts[1] - 1);
            } else {
                setPushCell(this.target[0], 0);
            }
        } else {
            setPushCell(this.target[0], 0);
        }
    }

    public final void chooseOutcome() {
        // Sets one of outcomeFlags (0 draw, 1 win, 2 loss) together with the result text. In the
        // timed mode the higher score wins; in the points mode the player whose score reached 0
        // wins. A player win also tunes the CPU: on every fifth counted win aiDelay drops by 1
        // until it reaches 3, which takes eleven drops from 14. After that, or once roundCount
        // hits 59, extended is set, aiDelay becomes randomInt(3) + 3 and roundCount is
        // re-rolled.
        this.outcomeFlags = new boolean[3];

        if (this.engine.battleType == 0) {
            if (this.scores[0] == this.scores[1]) {
                this.outcomeFlags[0] = true;
                this.messageText = this.outcomeTexts[0];
                return;
            }

            if (this.scores[0] > this.scores[1]) {
                this.outcomeFlags[1] = true;
                this.messageText = this.outcomeTexts[1];
                // topScores[0] counts timed-mode wins and topScores[1] points-mode wins;
                // drawScoreboard shows the one for the current mode.
                this.engine.topScores[0]++;

                if (this.extended) {
                    this.pick = this.engine.randomInt(3) + 3;
                    this.aiDelay = this.pick;
                    this.aiTimer = 0;
                } else if ((this.engine.roundCount + 1) % 5 == 0) {
                    // For example, with roundCount 4, (4 + 1) % 5 = 0, so this win lowers aiDelay
                    // by one before roundCount becomes 5.
                    if (this.aiDelay == 3) {
                        this.extended = true;
                        this.pick = this.engine.randomInt(3) + 3;
                        this.aiDelay = this.pick;
                        this.aiTimer = 0;
                    } else if (this.aiDelay > 3) {
                        this.aiDelay--;
                        this.aiTimer = 0;
                    }
                } else {
                    this.aiTimer = 0;
                }

                if (this.engine.roundCount == 59 || this.extended) {
                    this.extended = true;
                    this.engine.roundCount = this.engine.randomInt(60);
                } else {
                    this.engine.roundCount++;
                }
                return;
            }

            if (this.scores[0] < this.scores[1]) {
                this.outcomeFlags[2] = true;
                this.messageText = this.outcomeTexts[2];
                return;
            }
        } else if (this.engine.battleType == 1) {
            // Points mode: the player wins by reaching 0 while the CPU still has points.
            if (this.scores[0] == 0 && this.scores[1] > 0) {
                this.outcomeFlags[1] = true;
                this.messageText = this.outcomeTexts[1];
                this.engine.topScores[1]++;

                if ((this.engine.roundCount + 1) % 5 == 0) {
                    if (this.aiDelay != 3 && !this.extended) {
                        if (this.aiDelay > 3) {
                            this.aiDelay--;
                            this.aiTimer = 0;
                        }
                    } else {
                        this.extended = true;
                        this.pick = this.engine.randomInt(3) + 3;
                        this.aiDelay = this.pick;
                        this.aiTimer = 0;
                    }
                } else {
                    this.aiTimer = 0;
                }

                if (this.engine.roundCount == 59 || this.extended) {
                    this.extended = true;
                    this.engine.roundCount = this.engine.randomInt(60);
                } else {
                    this.engine.roundCount++;
                }
                return;
            }

            if (this.scores[0] > 0 && this.scores[1] == 0) {
                this.outcomeFlags[2] = true;
                this.messageText = this.outcomeTexts[2];
                return;
            }

            if (this.scores[0] == 0 && this.scores[1] == 0) {
                this.outcomeFlags[0] = true;
                this.messageText = this.outcomeTexts[0];
            }
        }
    }

    /**
     * Cancels all four of a player's items, resets the opponent's presses against this player's
     * spin item, and hides the clearing and bomb markers; resolveRow calls it when a board proves
     * unplayable.
     */
    public final void clearPlayer(int player) {
        for (int idx = 0; idx < 4; idx++) {
            this.slotFlags[idx + player * 4] = false;
        }
        this.pairCounts[player] = 99;
        this.spinPresses[1 - player] = 0;
        this.dropTimers[player] = 9;
        this.bombTimers[player] = 9;
    }

    /**
     * Clears the screen and draws the fixed frame: corner arrows, three copies of each stripe, and
     * the two bottom buttons, where the right button shows bottomImages[2] while paused and [1]
     * otherwise. Anchor 20 is TOP | LEFT.
     */
    public final void drawBackground() {
        this.graphics.setColor(3750201);
        this.graphics.fillRect(0, 0, this.width, this.height);

        // 방향 표시(코너)
        this.graphics.drawImage(this.arrowImages[0],  7,  84, 20);
        this.graphics.drawImage(this.arrowImages[1], 99,  84, 20);
        this.graphics.drawImage(this.arrowImages[2], 99, 127, 20);
        this.graphics.drawImage(this.arrowImages[3],  7, 127, 20);

        // bg1 스트라이프(세로 3칸)
        this.graphics.drawImage(this.backgroundImages[0], 0, -23, 20);
        this.graphics.drawImage(this.backgroundImages[0], 0,  45, 20);
        this.graphics.drawImage(this.backgroundImages[0], 0, 129, 20);

        // bg2 스트라이프(세로 3칸)
        this.graphics.drawImage(this.backgroundImages[1], 84, -25, 20);
        this.graphics.drawImage(this.backgroundImages[1], 84,  49, 20);
        this.graphics.drawImage(this.backgroundImages[1], 84, 130, 20);

        // 버튼(메뉴/일시정지)
        this.graphics.drawImage(this.bottomImages[0],  5, 114, 20);

        if (this.engine.pausedByHide) {
            this.graphics.drawImage(this.bottomImages[2], 85, 114, 20);
            return;
        }
        this.graphics.drawImage(this.bottomImages[1], 90, 114, 20);
    }

    /**
     * Draws one step of a board's build-up animation and advances it. The visible square grows in
     * three steps of three frames on 7×7 (window 2–4, 1–5, 0–6) and two steps on 6×6 (1–4, 0–5).
     * Inside the window, the edge is drawn as blank tiles, the next ring as animation frames and
     * the rest as real tiles, each cell at offset c − from from a row origin that moves one row
     * per iteration.
     */
    public final void drawBoardFull(int player) {
        int stepX = 10;
        int stepY = 5;
        if (player == 1) {
            stepX = 8;
            stepY = 4;
        }

        this.drawBoard = new int[this.rowCounts[0]][this.colCounts[0]];
        this.drawY = 0;
        this.drawX = 0;

        int progress;
        if (player == 0) {
            progress = this.progressA;
            this.drawBoard = this.boardA;
        } else {
            progress = this.progressB;
            this.drawBoard = this.boardB;
        }

        if (this.rowCounts[player] == 7) {
            int from = 0;
            int to = 0;

            if (progress <= 2) {
                from = 2;
                to = 4;
                setBoardOrigin(0 + player * 100);
            } else if (progress <= 5) {
                from = 1;
                to = 5;
                setBoardOrigin(1 + player * 100);
            } else if (progress <= 8) {
                from = 0;
                to = 6;
                setBoardOrigin(2 + player * 100);
            }

            if (player == 0) {
                this.drawX = this.boardOriginX[0];
                this.drawY = this.boardOriginY[0];
            } else {
                this.drawX = this.boardOriginX[1];
                this.drawY = this.boardOriginY[1];
            }

            for (int r = from; r <= to; r++) {
                for (int c = from; c <= to; c++) {
                    int offset = c - from;

                    if (r > from + 1 && r < to - 1 && c > from + 1 && c < to - 1) {
                        this.graphics.drawImage(
                            this.tileImages[this.drawBoard[r][c] + player * 8],
                            this.drawX + offset * stepX,
                            this.drawY + offset * stepY,
                            20
                        );
                    } else if (r > from && r < to && c > from && c < to) {
                        this.graphics.drawImage(
                            this.tileOverlayImages[progress % 3 + player * 3],
                            this.drawX + offset * stepX,
                            this.drawY + offset * stepY,
                            20
                        );
                    } else {
                        this.graphics.drawImage(
                            this.tileImages[5 + player * 8],
                            this.drawX + offset * stepX,
                            this.drawY + offset * stepY,
                            20
                        );
                    }
                }

                // setBoardOrigin(3) moves the stored origin itself. The code 0–2 call at the top of
                // the next frame restores it, so code that reads boardOriginX/Y mid-draw sees the
                // shifted value.
                setBoardOrigin(3 + player * 100);

                if (player == 0) {
                    this.drawX = this.boardOriginX[0];
                    this.drawY = this.boardOriginY[0];
                } else {
                    this.drawX = this.boardOriginX[1];
                    this.drawY = this.boardOriginY[1];
                }
            }

            // progressA does not advance under the menu or pause; reaching 9 (6 on a 6×6 board)
            // sets state 1, which resets it and switches the player to drawBoardSimple.
            if (player == 0) {
                if (!this.engine.inPlay && !this.engine.pausedByHide) {
                    this.progressA++;
                }
                if (this.progressA == 9) {
                    this.state = 1;
                }
            }

            if (player == 1) {
                if (!this.engine.inPlay && !this.engine.pausedByHide) {
                    this.progressB++;
                }
                // When the 7×7 animation ends the CPU starts thinking; at the end of the 6×6
                // animation below it starts by resolving (cpuState 2).
                if (this.progressB == 9) {
                    this.playerActive[1] = false;
                    this.progressB = 0;
                    setBoardOrigin(102);
                    this.waitingB = true;
                    return;
                }
            }
        } else if (this.rowCounts[player] == 6) {
            int from = 0;
            int to = 0;

            if (progress <= 2) {
                from = 1;
                to = 4;
                setBoardOrigin(1 + player * 100);
            } else if (progress <= 5) {
                from = 0;
                to = 5;
                setBoardOrigin(2 + player * 100);
            }

            if (player == 0) {
                this.drawX = this.boardOriginX[0];
                this.drawY = this.boardOriginY[0];
            } else {
                this.drawX = this.boardOriginX[1];
                this.drawY = this.boardOriginY[1];
            }

            for (int r = from; r <= to; r++) {
                for (int c = from; c <= to; c++) {
                    int offset = c - from;

                    if (r > from + 1 && r < to - 1 && c > from + 1 && c < to - 1) {
                        this.graphics.drawImage(
                            this.tileImages[this.drawBoard[r][c] + player * 8],
                            this.drawX + offset * stepX,
                            this.drawY + offset * stepY,
                            20
                        );
                    } else if (r > from && r < to && c > from && c < to) {
                        this.graphics.drawImage(
                            this.tileOverlayImages[progress % 3 + player * 3],
                            this.drawX + offset * stepX,
                            this.drawY + offset * stepY,
                            20
                        );
                    } else {
                        this.graphics.drawImage(
                            this.tileImages[5 + player * 8],
                            this.drawX + offset * stepX,
                            this.drawY + offset * stepY,
                            20
                        );
                    }
                }

                setBoardOrigin(3 + player * 100);

                if (player == 0) {
                    this.drawX = this.boardOriginX[0];
                    this.drawY = this.boardOriginY[0];
                } else {
                    this.drawX = this.boardOriginX[1];
                    this.drawY = this.boardOriginY[1];
                }
            }

            if (player == 0) {
                if (!this.engine.inPlay && !this.engine.pausedByHide) {
                    this.progressA++;
                }
                if (this.progressA == 6) {
                    this.state = 1;
                }
            }

            if (player == 1) {
                if (!this.engine.inPlay && !this.engine.pausedByHide) {
                    this.progressB++;
                }
                if (this.progressB == 6) {
                    this.playerActive[1] = false;
                    this.progressB = 0;
                    setBoardOrigin(102);
                    this.cpuState = 2;
                    return;
                }
            }
        }
    }

    /**
     * Draws a settled board isometrically. Cell (r, c) lands at (x0 + stepX · (c − r), y0 + stepY
     * · (c + r)) from the row-0 origin, because each column adds (stepX, stepY) and each row
     * shifts the origin through setBoardOrigin(3 or 103). The player's board uses 10 × 5 steps and
     * the CPU's 8 × 4.
     */
    public final void drawBoardSimple(int player) {
        int stepX = 10;
        int stepY = 5;
        if (player == 1) {
            stepX = 8;
            stepY = 4;
        }

        this.drawY = 0;
        this.drawX = 0;
        this.colsCount = 0;
        this.rowsCount = 0;

        if (player == 0) {
            this.drawBoard = this.boardA;
            this.drawX = this.boardOriginX[0];
            this.drawY = this.boardOriginY[0];
            this.rowsCount = this.rowCounts[0];
            this.colsCount = this.colCounts[0];
        } else {
            this.drawBoard = this.boardB;
            this.drawX = this.boardOriginX[1];
            this.drawY = this.boardOriginY[1];
            this.rowsCount = this.rowCounts[1];
            this.colsCount = this.colCounts[1];
        }

        for (int r = 0; r < this.rowsCount; r++) {
            for (int c = 0; c < this.colsCount; c++) {
                int value = this.drawBoard[r][c];

                // The opponent's spin item hides this board's kinds: every non-blank cell, cursor
                // included, is drawn with the covered tile 7.
                if (player == 0 && this.slotFlags[5]) {
                    if (value == 5) {
                        this.graphics.drawImage(
                            this.tileImages[value + player * 8],
                            this.drawX + c * stepX,
                            this.drawY + c * stepY,
                            20
                        );
                    } else {
                        this.graphics.drawImage(
                            this.tileImages[7 + player * 8],
                            this.drawX + c * stepX,
                            this.drawY + c * stepY,
                            20
                        );
                    }
                } else if (player == 1 && this.slotFlags[1]) {
                    if (value == 5) {
                        this.graphics.drawImage(
                            this.tileImages[value + player * 8],
                            this.drawX + c * stepX,
                            this.drawY + c * stepY,
                            20
                        );
                    } else {
                        this.graphics.drawImage(
                            this.tileImages[7 + player * 8],
                            this.drawX + c * stepX,
                            this.drawY + c * stepY,
                            20
                        );
                    }
                } else {
                    this.graphics.drawImage(
                        this.tileImages[value + player * 8],
                        this.drawX + c * stepX,
                        this.drawY + c * stepY,
                        20
                    );
                }
            }

            setBoardOrigin(3 + player * 100);

            if (player == 0) {
                this.drawX = this.boardOriginX[0];
                this.drawY = this.boardOriginY[0];
            } else {
                this.drawX = this.boardOriginX[1];
                this.drawY = this.boardOriginY[1];
            }
        }

        // Puts the origin back at the resting row-0 position, undoing the per-row shifts above.
        setBoardOrigin(2 + player * 100);
    }

    /**
     * The left sign shows the offered item kind (timed mode, only while one is offered) or the
     * player's points, and the right sign shows the clock or the CPU's points. Numbers use two
     * digit images with the tens digit left out when 0; for example 37 draws 3 at x 5 and 7 at x
     * 15. A score of 100 uses the single extra glyph.
     */
    public final void drawSigns() {
        if ((this.engine.battleType == 0 && this.pendingItem != 9) || this.engine.battleType == 1) {
            this.graphics.drawImage(this.signImages[0], 2, 54, 20);
        }
        this.graphics.drawImage(this.signImages[1], 92, 54, 20);

        if (this.engine.battleType == 1) {
            // score A
            if (this.scores[0] == 100) {
                this.graphics.drawImage(this.digitImages[10], 3, 58, 20);
            } else {
                this.digitBuf[0] = this.scores[0] / 10;
                this.digitBuf[1] = this.scores[0] - this.digitBuf[0] * 10;

                if (this.digitBuf[0] > 0) {
                    this.graphics.drawImage(this.digitImages[this.digitBuf[0]], 5, 58, 20);
                }
                this.graphics.drawImage(this.digitImages[this.digitBuf[1]], 15, 59, 20);
            }

            // score B
            if (this.scores[1] == 100) {
                this.graphics.drawImage(this.digitImages[10], 93, 58, 20);
            } else {
                this.digitBuf[0] = this.scores[1] / 10;
                this.digitBuf[1] = this.scores[1] - this.digitBuf[0] * 10;

                if (this.digitBuf[0] > 0) {
                    this.graphics.drawImage(this.digitImages[this.digitBuf[0]], 95, 58, 20);
                }
                this.graphics.drawImage(this.digitImages[this.digitBuf[1]], 105, 59, 20);
            }
        } else if (this.engine.battleType == 0) {
            // pending item icon + timer
            if (this.pendingItem != 9) {
                this.graphics.drawImage(this.itemImages[this.pendingItem], 8, 56, 20);
            }

            this.digitBuf[0] = this.timers[0] / 10;
            this.digitBuf[1] = this.timers[0] - this.digitBuf[0] * 10;

            if (this.digitBuf[0] > 0) {
                this.graphics.drawImage(this.digitImages[this.digitBuf[0]], 95, 58, 20);
            }
            this.graphics.drawImage(this.digitImages[this.digitBuf[1]], 105, 59, 20);
        }
    }

    /**
     * Shows the last chain cost beside each board during its scoreTimers window, adding the combo
     * banner only for costs above 1, that is chains of two or more lines. Only the points mode
     * opens these windows.
     */
    public final void drawCombos() {
        if (this.scoreTimers[0] < 5) {
            if (this.comboScores[0] > 1) {
                this.graphics.drawImage(this.comboImage, this.width / 2, 81, 17);
            }

            this.digitBuf[0] = this.comboScores[0] / 10;
            this.digitBuf[1] = this.comboScores[0] - this.digitBuf[0] * 10;

            if (this.digitBuf[0] > 0) {
                this.graphics.drawImage(this.digitImages[this.digitBuf[0]], 35, 98, 20);
            }
            this.graphics.drawImage(this.digitImages[this.digitBuf[1]], 46, 98, 20);
            this.graphics.drawImage(this.labelImage, 63, 98, 20);
        }

        if (this.scoreTimers[1] < 5) {
            if (this.comboScores[1] > 1) {
                this.graphics.drawImage(this.comboImage, this.width / 2, 7, 17);
            }

            this.digitBuf[0] = this.comboScores[1] / 10;
            this.digitBuf[1] = this.comboScores[1] - this.digitBuf[0] * 10;

            if (this.digitBuf[0] > 0) {
                this.graphics.drawImage(this.digitImages[this.digitBuf[0]], 35, 24, 20);
            }
            this.graphics.drawImage(this.digitImages[this.digitBuf[1]], 46, 24, 20);
            this.graphics.drawImage(this.labelImage, 63, 24, 20);
        }
    }

    /**
     * Draws each player's active item effects: the pair pieces at the itemPosA/B set chosen by
     * blinkFrame, the spin icon alternating with spinPhase, the clearing marker (digit 1 plus the
     * label) while dropTimers is below 5, and the bomb marker (digit 4 twice) while the bomb item
     * is held and its timer is below 5.
     */
    public final void drawItems() {
        // A slot0: pair item
        if (this.slotFlags[0]) {
            this.graphics.drawImage(this.pieceImages[2], this.itemPosA[0 + this.blinkFrame[0] * 4][0], this.itemPosA[0 + this.blinkFrame[0] * 4][1], 20);
            this.graphics.drawImage(this.pieceImages[3], this.itemPosA[1 + this.blinkFrame[0] * 4][0], this.itemPosA[1 + this.blinkFrame[0] * 4][1], 20);
            this.graphics.drawImage(this.pieceImages[4], this.itemPosA[2 + this.blinkFrame[0] * 4][0], this.itemPosA[2 + this.blinkFrame[0] * 4][1], 20);
            this.graphics.drawImage(this.pieceImages[2], this.itemPosA[3 + this.blinkFrame[0] * 4][0], this.itemPosA[3 + this.blinkFrame[0] * 4][1], 20);
        }

        // A slot1: spin item
        if (this.slotFlags[1]) {
            if (this.spinPhase[0] == 0) {
                this.graphics.drawImage(this.pieceImages[0], 48, 30, 20);
            } else {
                this.graphics.drawImage(this.pieceImages[1], 48, 30, 20);
            }
        }

        // A slot2: drop item
        if (this.dropTimers[0] < 5) {
            this.graphics.drawImage(this.digitImages[1], 41, 92, 20);
            this.graphics.drawImage(this.labelImage, 54, 92, 20);
        }

        // A slot3: bomb item
        if (this.slotFlags[3] && this.bombTimers[0] < 5) {
            this.graphics.drawImage(this.digitImages[4], 43, 94, 20);
            this.graphics.drawImage(this.digitImages[4], 66, 94, 20);
        }

        // B slot0: pair item
        if (this.slotFlags[4]) {
            this.graphics.drawImage(this.pieceImages[2], this.itemPosB[0 + this.blinkFrame[1] * 4][0], this.itemPosB[0 + this.blinkFrame[1] * 4][1], 20);
            this.graphics.drawImage(this.pieceImages[3], this.itemPosB[1 + this.blinkFrame[1] * 4][0], this.itemPosB[1 + this.blinkFrame[1] * 4][1], 20);
            this.graphics.drawImage(this.pieceImages[4], this.itemPosB[2 + this.blinkFrame[1] * 4][0], this.itemPosB[2 + this.blinkFrame[1] * 4][1], 20);
            this.graphics.drawImage(this.pieceImages[2], this.itemPosB[3 + this.blinkFrame[1] * 4][0], this.itemPosB[3 + this.blinkFrame[1] * 4][1], 20);
        }

        // B slot1: spin item
        if (this.slotFlags[5]) {
            if (this.spinPhase[1] == 0) {
                this.graphics.drawImage(this.pieceImages[0], 48, 104, 20);
            } else {
                this.graphics.drawImage(this.pieceImages[1], 48, 104, 20);
            }
        }

        // B slot2: drop item
        if (this.dropTimers[1] < 5) {
            this.graphics.drawImage(this.digitImages[1], 41, 17, 20);
            this.graphics.drawImage(this.labelImage, 54, 17, 20);
        }

        // B slot3: bomb item
        if (this.slotFlags[7] && this.bombTimers[1] < 5) {
            this.graphics.drawImage(this.digitImages[4], 43, 20, 20);
            this.graphics.drawImage(this.digitImages[4], 66, 20, 20);
        }
    }

    /**
     * The timed mode shows both final scores as up to three digits, drawing the hundreds and tens
     * only when non-zero; for example 42 draws 4 and 2. Then messageText from chooseOutcome is
     * centred above mid-screen with anchor 17, TOP | HCENTER.
     */
    public final void drawResult() {
        if (this.engine.battleType == 0) {
            // A score
            this.digitBuf[0] = this.scores[0] / 100;
            this.digitBuf[1] = (this.scores[0] - this.digitBuf[0] * 100) / 10;
            this.digitBuf[2] = this.scores[0] - this.digitBuf[0] * 100 - this.digitBuf[1] * 10;

            if (this.digitBuf[0] > 0) {
                this.graphics.drawImage(this.digitImages[this.digitBuf[0]], 30, 95, 20);
            }
            if (this.digitBuf[1] > 0) {
                this.graphics.drawImage(this.digitImages[this.digitBuf[1]], 41, 95, 20);
            }
            this.graphics.drawImage(this.digitImages[this.digitBuf[2]], 52, 95, 20);
            this.graphics.drawImage(this.labelImage, 66, 95, 20);

            // B score
            this.digitBuf[0] = this.scores[1] / 100;
            this.digitBuf[1] = (this.scores[1] - this.digitBuf[0] * 100) / 10;
            this.digitBuf[2] = this.scores[1] - this.digitBuf[0] * 100 - this.digitBuf[1] * 10;

            if (this.digitBuf[0] > 0) {
                this.graphics.drawImage(this.digitImages[this.digitBuf[0]], 30, 20, 20);
            }
            if (this.digitBuf[1] > 0) {
                this.graphics.drawImage(this.digitImages[this.digitBuf[1]], 41, 20, 20);
            }
            this.graphics.drawImage(this.digitImages[this.digitBuf[2]], 52, 20, 20);
            this.graphics.drawImage(this.labelImage, 66, 20, 20);
        }

        this.graphics.setColor(146, 146, 170);
        this.graphics.drawString(this.messageText, this.width / 2, this.height / 2 - 20, 17);
    }

    /**
     * Draws the end-of-round screen: the result text, a label chosen by the outcome, and two
     * four-digit numbers that keep their leading zeros. These are the current mode's win counter
     * from engine.topScores under scoreLabels[1] and displayScoreA (50 in the timed mode, 49 in
     * the points mode) under scoreLabels[0]; for example 27 wins draw 0, 0, 2, 7.
     */
    public final void drawScoreboard() {
        this.engine.drawMenuBackground(5);

        this.graphics.setColor(16777215);
        this.graphics.drawString(this.outcomeText, this.width / 2, 9, 17);

        if (this.outcomeFlags[0]) {
            this.graphics.drawString(this.menuLabels[2], this.width / 2, 111, 17);
        } else if (this.outcomeFlags[1]) {
            this.graphics.drawString(this.menuLabels[0], this.width / 2, 111, 17);
        } else if (this.outcomeFlags[2]) {
            this.graphics.drawString(this.menuLabels[1], this.width / 2, 111, 17);
        }

        if (this.engine.battleType == 0) {
            this.displayScoreA = 50;
            this.displayScoreB = this.engine.topScores[0];
        } else if (this.engine.battleType == 1) {
            this.displayScoreA = 49;
            this.displayScoreB = this.engine.topScores[1];
        }

        // 누적 점수
        this.graphics.setColor(16777215);
        this.graphics.drawString(this.scoreLabels[1], this.width / 2, 29, 17);
        this.digitBuf[0] = this.displayScoreB / 1000;
        this.digitBuf[1] = (this.displayScoreB - this.digitBuf[0] * 1000) / 100;
        this.digitBuf[2] = (this.displayScoreB - (this.digitBuf[0] * 1000 + this.digitBuf[1] * 100)) / 10;
        this.digitBuf[3] = this.displayScoreB - (this.digitBuf[0] * 1000 + this.digitBuf[1] * 100 + this.digitBuf[2] * 10);

        for (int idx = 0; idx < 4; idx++) {
            this.graphics.drawImage(this.digitImages[this.digitBuf[idx]], 40 + idx * 10, 49, 20);
        }

        // 최고 점수
        this.graphics.setColor(16777215);
        this.graphics.drawString(this.scoreLabels[0], this.width / 2, 63, 17);
        this.digitBuf[0] = this.displayScoreA / 1000;
        this.digitBuf[1] = (this.displayScoreA - this.digitBuf[0] * 1000) / 100;
        this.digitBuf[2] = (this.displayScoreA - (this.digitBuf[0] * 1000 + this.digitBuf[1] * 100)) / 10;
        this.digitBuf[3] = this.displayScoreA - (this.digitBuf[0] * 1000 + this.digitBuf[1] * 100 + this.digitBuf[2] * 10);

        for (int idx = 0; idx < 4; idx++) {
            this.graphics.drawImage(this.digitImages[this.digitBuf[idx]], 40 + idx * 10, 81, 20);
        }
    }
}
