/*
 * Runs the in-game screen of a two-board color-line puzzle: the player's board (side 0, blk) and
 * the computer's board (side 1, blk_a), plus the battle intro, game-over overlay and result
 * screen. Key presses never change the game directly; myKey only stores an action code in
 * menuChgVal and clears keyOk, and each myPaint call then advances timers, applies the buffered
 * move, runs the computer AI, draws, and lets chkMenuChg, chkMenuChg1, chkMenuChg2 and
 * chkGameMenuChg carry out the pending codes, most of which end by setting the code back to 999
 * and re-enabling keys. Each board keeps a border ring of value 5 around its colored inner cells;
 * a control block walks that ring, and a push shoves its whole line one step, after which
 * chkBlkEraser and setBlkEraser remove single-color lines one per frame until none remain.
 * Scoring, items and win rules depend on gm.gType: type 0 is timed and offers random items, and
 * type 1 counts setPt down from 50 through line combos.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * All state lives in instance fields shared by the key handler, the per-frame counters, the AI and
 * the drawing code, and most two-element arrays are indexed 0 for the player and 1 for the
 * computer.
 */
public class GPlay {
    GMain gm;

    /**
     * Replaced on every myPaint call; every d* drawing method and chkMenuChg1 draw through it, so
     * they are only meaningful when reached from a paint.
     */
    Graphics g;

    int width, height;// 화면사이즈

    /**
     * Holds one of the flow values such as BATTLE_CHAR, PLAY, GAMEOVER or RESULT; myKey and
     * myPaint branch on it, and setFlag is the only method here that assigns it.
     */
    int gFlag;							// 게임 흐름
    /**
     * Only INIT is assigned here, when code 71 starts play; myKey handles play keys only while
     * gState equals INIT.
     */
    int gState;							// 게임 상태
    int gTempFlag;
    int gTempState;
    /**
     * Selects the in-game menu page: 100 is the main list, 101 the help pages, 102 the options and
     * 103 the page that toggles gm.loadCnt; it is passed to gm.dGameMenu for drawing.
     */
    int gMenuState;					// 게임 메뉴 상태

    int x, y, tx, ty, w, h;			// 공통 사용
    int pN = 999;						// 게임팝업번호
    int pC = 999;						// 선택버튼

    int tPn = 999;					// -> pN 일시적용
    /**
     * Pending action code for the player side and for screen changes; 999 means idle. Key handling
     * and game logic write codes such as 1–6 (board check loop), 60–100 (screen changes) and
     * 200–226 (menu and pause), and the chk*MenuChg methods perform them on later paints. While it
     * is not 999, myKey drops every key.
     */
    int menuChgVal = 999;			// 메뉴 상태 조건 변수
    /**
     * Pending action code for the computer board, read only by chkMenuChg2: 2 after a push or
     * reveal, 6 while checking for lines, 3 while removing one, 4 to rebuild the board, 999 idle.
     */
    int menuChgVal_a = 999;			// 메뉴 상태 조건 변수_a

    // 개체변수
    int[] no = new int[4]; 		// 숫자 자릿수

    // 난수변수
    int rand = 0;						// 임시저장

    /**
     * Cleared whenever an action or move is queued, so a second key cannot overwrite it before the
     * paint loop has handled the first; set again when that action finishes.
     */
    boolean keyOk = true;			// 키보드 허용

    /**
     * myPaint does nothing while this is false; no method in this class assigns it.
     */
    boolean paintOk = true;			// 일시적 화면 처리

    // 게임흐름변수
    public final int INIT = 1;
    public final int READY = 2;
    public final int SHOW_BLOCK = 3;
    public final int PLAY = 4;
    public final int GAMEOVER = 5;
    public final int RESULT = 6;
    public final int BATTLE_CHAR = 7;
    public final int EXIT = 99;
    public final int BYE = 199;

    /**
     * Slots 0–7 hold images for the gm.intNick entries and slots 8–15 for the gm.intNick_a
     * entries, filled by setImgBtlChar; a slot stays null where the entry is 99.
     */
    Image[] iChar;					// 대결 캐릭터
    Image iVs;							// vs 이미지
    Image iBattle;						// 전투개시 이미지

    /**
     * Indexed directly by cell value: 0–4 are colors, 5 the border/empty cell, 6 a cell being
     * erased and 7 the mask image used while a push effect hides colors; adding 8 selects the
     * computer's smaller set.
     */
    Image[] iBlk;						// 일반 블럭
    /**
     * Three reveal animation frames per side, 0–2 for the player and 3–5 for the computer, picked
     * with tCnt % 3 in dShowBlock.
     */
    Image[] iBlkShow;				// 등장 블럭
    Image[] iBg;						// 백그라운드 이미지
    Image[] iArrow;					// 브라켓 이미지
    Image[] iSign;						// 표지 이미지
    /**
     * During play slots 0–9 are digits and slots 10 and 11 two extra glyphs; setImgResultLoad
     * rebuilds the array with the ten digits only.
     */
    Image[] iNo;						// 숫자 이미지
    /**
     * Item block images indexed by the offered item color; loaded only for type 0, where dSign
     * draws iItemBlk[item].
     */
    Image[] iItemBlk;				// 아이템 블럭(다이아 블럭)
    Image[] iItem;					// 아이템 이미지
    Image[] iResultState;			// 승, 패, 무 이미지
    Image[] iScore;					// 최고점수&현재점수 이미지
    /**
     * imenu[0] is drawn at the bottom left every play frame; imenu[1] is drawn bottom right while
     * running and centered over the frame while paused, and imenu[2] replaces it bottom right
     * during pause.
     */
    Image[] imenu;					// 메뉴
    /**
     * Loaded from the set image in type 0 and from the pt image in type 1, and drawn after the set
     * counts and combo numbers.
     */
    Image iSet;							// 블럭제거 이미지
    Image iPt;                              // 스트라이크 포인트 표현
    Image iResult;                      // 결과표시 이미지
    Image iReset;                       // 블럭재설정 이미지
    Image iCombo;  					// 콤보 이미지

    // 작업용 변수
    int[][] blk;						// PLAYER 일반, 아이템 블럭모음
    /**
     * Control blocks of both sides: [0], [1], [2] are the player's first index, second index and
     * color, and [3], [4], [5] the computer's. The board cell at each block's position holds that
     * same color, so moves and pushes update both together.
     */
    int[] blkM;		// 현재 조작 가능한 블럭(2개) 현재 위치 & 현재 색상
    /**
     * Computer board with the same layout as blk, indexed [first][second], with the border at
     * index 0 and at blkMaxX-1 / blkMaxY-1.
     */
    int[][] blk_a;						// 컴퓨터 일반, 아이템 블럭모음
    /**
     * Created by setGameOver: [0] draw, [1] player win, [2] player loss; the result screen, its
     * images and the next screen after a key all branch on which one is set.
     */
    boolean[] dwl;						// 승패 결과 변수
    /**
     * Board size per side including the border ring, so the inner field is blkMaxX-2 by blkMaxY-2;
     * setInit sets it to 7 or 6 and setBlkEraser lowers one of the two by one for each removed
     * line.
     */
    int[] blkMaxX = {9, 9};       	// 블럭 X축 카운터
    int[] blkMaxY = {9, 9};  		// 블럭 Y축 카운터
    /**
     * 99 means no move is buffered; myKey stores the move key here and setBlkMove performs it on
     * the next paint and puts 99 back.
     */
    int keyVal = 99;					// 블럭 이동 & 밀어넣기 key value
    /**
     * Counts first-index lines removed since the last setInit; setBlkStartXY mode 2 moves the
     * resting origin 5 pixels down per count for the player (4 for the computer). Example: two
     * removed lines give a player startY of 75 + 2 * 5 = 85.
     */
    int[] delBlk = {0, 0};			// 지워진 줄 수(그려질 위치 보정)
    /**
     * [0] is the remaining time unit and [1] a frame counter: setCount raises [1] each play frame
     * and after 30 frames lowers [0] by one, so the starting 30 units last 900 frames. chkGameOver
     * ends a type-0 game when [0] reaches 0.
     */
    int[] minsec = {30, 0};		// 남은 시간
    /**
     * Wait before a new item color appears: 99 restarts the wait at 0, it counts up to 20, and at
     * 20 setNewItem picks a color and sets it back to 99. It only advances while item is 9.
     */
    int itemCnt = 99;				// 아이템 대기시간(카운트)
    /**
     * Color that triggers an item when a line of that color is removed in type 0; 9 means no item
     * color is offered and dSign hides the item sign.
     */
    int item = 9;						// 블럭 아이템
    /**
     * Per-side counter whose meaning depends on gm.gType: in type 0 it counts boards cleared
     * (setItemOneSet) and decides the winner by comparison; in type 1 it starts at 50, combo
     * points are subtracted, and the first side to reach 0 ends the game.
     */
    int[] setPt = {0, 0};			// 블럭제거 포인트(컴퓨터 게임오버 판별용)
    /**
     * Four effect flags per side at base side * 4: +0 bubble, +1 push, +2 clear-board, +3 smaller
     * next board. A flag belongs to the side that earned it, while the bubble and push effects act
     * on the other side's board.
     */
    boolean[] itemRun = new boolean[8];				// 아이템 효과상태
    /**
     * Inputs made against the opponent's push effect: player key presses go to [0] and computer
     * move ticks to [1]; setCount ends the effect once that count reaches 10 and zeroes it.
     */
    int[] itemPushCnt = {0, 0};   // 푸쉬 아이템 적용 카운터
    /**
     * Ticks of the bubble effect per side; setCount ends the effect after 10 ticks and parks the
     * value at 99.
     */
    int[] itemBubbleCnt = {0, 0}; // 버블 아이템 적용 카운터
    /**
     * Display timer of the one-set marker: 0 starts it, setCount raises it to 5 and then parks it
     * at 9, and dItemEffect draws the marker while it is below 5.
     */
    int[] oneSetCnt = {9, 9};		// 블럭제거 아이템 적용 카운터
    int[] pushViewCnt = {0, 0};	// 푸쉬 아이템 이미지 변환 카운터
    /**
     * Display timer of the small-board marker with the same 0-to-5, then 9, cycle, advanced only
     * while that side's itemRun[3 + side * 4] flag is on.
     */
    int[] threeBlk = {9, 9};		// 3Blk 아이템 적용 카운터
    /**
     * Combo points shown by dPointPlus; setCount clears them when ptViewCnt expires.
     */
    int[] dPt = {0, 0};				// 스트라이크 처리포인트(표시용)
    /**
     * Lines removed in the current push chain in type 1 (setPoint adds one per line); chkUserSet
     * and chkCpuSet turn it into a triangular combo score and reset it to 0.
     */
    int[] pt = {0, 0};				// 스트라이크 처리포인트(실제적용용 & 조합)
    int[] combo = {0, 0};        // 임시 콤보 점수
    /**
     * Display timer for dPt: chkUserSet/chkCpuSet set it to 0, setCount raises it to 5 and then
     * parks it at 99, and dPointPlus draws while it is below 5.
     */
    int[] ptViewCnt = {99, 99}; 	// 처리포인트 표시용 변수
    /**
     * Set when a side's check loop finds nothing more to remove, that is once per finished chain;
     * chkOneSet scores pt for that side once and clears the flag.
     */
    boolean[] ptView = {false, false};		// 포인트 표시 활성
    /**
     * True while that side's board plays its reveal animation; myPaint draws it with dShowBlock
     * instead of dBlock, and player keys are dropped meanwhile.
     */
    boolean[] blkShow = {false, false};		// 블럭 등장효과 활성
    boolean[] reset = {false, false};		// 블럭이 모두 제거된후 재설정
    /**
     * Reset-image timer: chkBlkEraser sets 0 when a deadlocked board is rebuilt, setCount counts
     * it to 5 and parks it at 9, and dReset draws while it is below 5.
     */
    int[] resetCnt = {9, 9};		// 재설정 표시 카운터
    /**
     * Both values are overwritten in dResult, from fixed numbers and gm.topScore, just before they
     * are drawn.
     */
    int topScore = 0;       		// 최고기록
    int totalScore = 0;			// 현재점수
    /**
     * Pixel origin for drawing each board, recomputed by setBlkStartXY during every draw; mode 3
     * steps it per drawn row, which is why dBlock ends by restoring mode 2.
     */
    int[] startX = {0, 0};   		// 블럭 그리기 시작좌표
    int[] startY = {0, 0};
    /**
     * First-index line found complete by chkBlkEraser, or 9 for none; 9 cannot be a line index
     * because boards are at most 7 cells wide.
     */
    int[] blkEraserX = {9, 9}; 	// 가로열 블럭 지워질 시작점
    int[] blkEraserY = {9, 9};		// 세로열 블럭 지워질 시작점
    /**
     * True while a whole board is being removed (clear-board item or last block); code 3 then
     * rebuilds that board instead of looking for another line.
     */
    boolean[] eraserAllBlk = {false, false};
    /**
     * Shared drawing scratch; dBlock and dShowBlock overwrite them for each side, so no value
     * carries over between calls.
     */
    int dx = 0, dy = 0, tMX = 0, tMY = 0; 		// 그려질 위치값
    /**
     * Points at blk or blk_a while a board is drawn.
     */
    int[][] tBlk;						// 그려질 블럭 모음
    /**
     * Turned on once gm.nick_a passes 59 or aiLevel has reached 3 on a fifth opponent; from then
     * on setGameOver rolls aiLevel and the next opponent at random.
     */
    boolean aiLoop = false;			// 컴퓨터 AI 반복 변수
    /**
     * Wait between computer planning passes: setCpuAi counts aiLevelCnt up to this value, so a
     * smaller number plans sooner. setGameOver lowers it by one after certain player wins, down to
     * 3.
     */
    int aiLevel = 14;					// 컴퓨터 AI 레벨(난이도)
    int aiLevelCnt = 0;				// 컴퓨터 AI 레벨 계산
    /**
     * Pacing counter for computer moves: a move or push is made when it reaches 3, so one action
     * every fourth frame in step 3.
     */
    int aiMoveCnt = 0;				// 컴퓨터 AI 이동 계산
    /**
     * Remaining cells of each color on the computer board, control block included, filled by
     * setNewBlock and setBlockInit and lowered when a line is removed; the AI uses it to skip
     * colors with too few cells left to fill a line.
     */
    int[] totClrCnt = {0, 0, 0, 0, 0}; // Blk_a 색상별 카운트 저장
    /**
     * Scratch histogram of the colors on one candidate line; getBlkColor clears it after each
     * line.
     */
    int[] color;		// 색상저장
    /**
     * Current AI goal line: [0] its color, [1] the line index, [2] how many of its cells already
     * have that color.
     */
    int[] clrLine;    // 블럭색상, 위치경도, 갯수(전체X, 가로) 저장
    /**
     * Orientation of clrLine: true means the goal is the line at first index clrLine[1], running
     * along the second index; false means the line at second index clrLine[1], running along the
     * first index.
     */
    boolean lineX = false;  		// 색상 블럭위치 방향
    /**
     * A cell of the goal color outside the goal line that the AI plans to move toward it; 9, 9
     * means none was found.
     */
    int[] sameBlk = {9, 9};    	// 가장 가까운 블럭위치
    /**
     * Up to four goal-line cells that do not yet have the goal color, in scan order, filled by
     * setOtherBlk; entry [0] steers several target choices in setCpuAi.
     */
    int[][] chgBlk_a = new int[4][2];		// 제거 할 블럭 위치 저장
    /**
     * Computer phase: 0 full plan, 1 re-plan with the current goal line, 2 choose a border target,
     * 3 walk the ring to the target and push.
     */
    int aiStep = 0;					// 컴퓨터 AI Step
    /**
     * Border cell the computer control block walks to before pushing; only setTarget writes it.
     */
    int[] target = {9, 9};			// 컴퓨터 이동 블럭이 가야할 곳
    boolean centerDel = false;
    boolean oldLineX = false;
    int oldLine = 0;

    /**
     * Scratch for setSameBlk holding up to five matching cells, reset to 9, 9 before each scan.
     */
    int[][] tssbk = new int[5][2];            // setSameBlk()에서 사용
    /**
     * Working grid returned by setNewBlock; each call allocates a fresh grid, so blk and blk_a end
     * up as different arrays.
     */
    int[][] tmpBlkInit = new int[7][7];

    /**
     * Counts 1, 2 while a bubble effect runs; on 2 setCount flips bubbleIdx and returns it to 1,
     * so the bubble images switch position sets every second frame.
     */
    int[] bubbleMoveCnt = {1, 1};   // 아이템(Bubble) 이미지 이동 변수(User, Cpu)
    int[] bubbleIdx = {0, 0};   // 아이템(Bubble) 이미지 x좌표 변환 카운터
    /**
     * Bubble positions over the upper (computer) board: rows 0–3 form one frame and rows 4–7 the
     * other, each 10 pixels lower; dItemEffect picks the set with bubbleIdx[0] * 4.
     */
    int[][] bubbleXY =
            {
                    //0
                    {72, -5}, {104, 7}, {42, 24}, {80, 30},
                    //1
                    {72, 5}, {104, 17}, {42, 34}, {80, 40}
            };

    /**
     * Seven bubble positions over the lower (player) board per frame, the second set again 10
     * pixels lower, picked with bubbleIdx[1] * 7.
     */
    int[][] bubbleXY2 =
            {
                    //0
                    {49, 95}, {72, 88}, {104, 100},
                    {42, 117}, {80, 123}, {22, 116}, {124, 126},

                    //1
                    {49, 105}, {72, 98}, {104, 110},
                    {42, 127}, {80, 133}, {22, 126}, {124, 136},
            };

    /**
     * Reveal frame counter of the player board; dShowBlock ends the reveal when it reaches 9 on a
     * 7-wide board or 6 on a 6-wide board.
     */
    int showCnt = 999;	    		// 블럭 등장효과 카운터
    /**
     * Reveal frame counter of the computer board, with the same end values as showCnt.
     */
    int showCnt_a = 999; 		    // 블럭 등장효과 카운터_a
    /**
     * Lets setCpuAi act; turned off while the computer board is being checked, removed or rebuilt,
     * and turned back on when its check finds nothing left to remove or its 7-wide reveal ends.
     */
    boolean cpuAi = false;			// 컴퓨터 AI 활성
    /**
     * mCnt is the highlighted row of the main in-game menu (0–4); selCnt cycles 0–3 on each paint
     * while the menu is open and is passed to gm.dGameMenu.
     */
    int mCnt = 0, selCnt = 0; 	// 선택 카운터
    int sndPlaying = 99;    		// 팝업시 정지했던 사운드 번호
    /**
     * Help page index, changed with left and right on menu page 101 and passed to gm.popLoad as
     * helpPage + 2.
     */
    int helpPage = 0;

    /**
     * Stores gm and the screen size only; boards and images are created later, when action code 71
     * starts a round.
     */
    public GPlay(GMain gm, int width, int height) {
        this.gm = gm;
        this.width = width;
        this.height = height;
    }

    /**
     * Turns a key into a pending action without touching game state. Keys are accepted only while
     * keyOk is true and menuChgVal is 999; most branches queue one code and clear keyOk, so the
     * paint loop handles one action at a time. Play-screen keys count only when neither gm.gMenu
     * nor gm.gPause is set; menu keys depend on the gMenuState page, and while paused only the
     * right soft key is taken.
     */
    public void myKey(int key)     // 키보드 이벤트
    {
        if (keyOk) {
            if (menuChgVal == 999) {
                if (!gm.gMenu) {
                    if (!gm.gPause) {
                        if (gFlag == BATTLE_CHAR) {
                            if (key == gm.KOK || key == gm.KLS || key == gm.K5) {
                                gm.setSoundPlay(false, 9, gm.gSound);

                                menuChgVal = 70;
                                keyOk = false;
                            }
                        } else if (gFlag == PLAY) {
                            if (gState == INIT) {
                                if (key == gm.KLS || key == gm.KSTR) {
                                    menuChgVal = 200;
                                    keyOk = false;
                                } else if (key == gm.KRS) {
                                    menuChgVal = 225;
                                    keyOk = false;
                                } else {
                                    // Keys are dropped during the player's reveal; while the
                                    // computer's push effect (itemRun[5]) is on, every key only
                                    // counts toward the 10 presses that end it.
                                    if (!blkShow[0]) {
                                        if (itemRun[5]) {
                                            itemPushCnt[0]++;
                                        } else {
                                            // A move is buffered only when none is pending: OK or
                                            // 5 pushes, left/4 and right/6 walk the ring. keyOk
                                            // stays false until setBlkMove (side moves) or the end
                                            // of the line check (push) turns it back on.
                                            if (keyVal == 99) {
                                                if (key == gm.KLF || key == gm.KRG || key == gm.KOK || key == gm.K4 || key == gm.K5 || key == gm.K6) {
                                                    keyVal = key;

                                                    keyOk = false;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        } else if (gFlag == GAMEOVER) {
                            // Any key on the game-over overlay starts the move to the result
                            // screen through codes 91 and 92.
                            menuChgVal = 91;
                            keyOk = false;
                        } else if (gFlag == RESULT) {
                            if (key == gm.KOK || key == gm.KLS || key == gm.K5) {
                                gm.setSoundPlay(false, 9, gm.gSound);

                                // The result decides the next screen: a draw (dwl[0]) restarts
                                // play at once with code 70, a win (dwl[1]) goes through code 60
                                // to the intro for the opponent set up by setGameOver, and a loss
                                // (dwl[2]) queues 99.
                                if (dwl[0]) {
                                    menuChgVal = 70;
                                    keyOk = false;
                                } else if (dwl[1]) {
                                    menuChgVal = 60;
                                    keyOk = false;
                                } else if (dwl[2]) {
                                    menuChgVal = 99;
                                    keyOk = false;
                                }
                            }
                        }
                    }
                }

                if (gm.gMenu) {
                    // Main in-game menu: back keys resume (201); OK runs row mCnt, where 0
                    // resumes, 1 opens help, 2 the options, 3 leaves to gm game flag 8 and 4 opens
                    // page 103; up and down move mCnt through gm.setKeyUp/setKeyDn.
                    if (gMenuState == 100) {
                        if (key == gm.KRS || key == gm.KBK) {
                            menuChgVal = 201;
                            keyOk = false;
                        } else if (key == gm.KOK || key == gm.KLS || key == gm.K5) {
                            if (mCnt == 0) {
                                menuChgVal = 201;
                                keyOk = false;
                            } else if (mCnt == 1) {
                                menuChgVal = 204;
                                keyOk = false;
                            } else if (mCnt == 2) {
                                menuChgVal = 210;
                                keyOk = false;
                            } else if (mCnt == 3) {
                                menuChgVal = 203;
                                keyOk = false;
                            } else if (mCnt == 4) {
                                menuChgVal = 202;
                                keyOk = false;
                            }
                        } else if (key == gm.KUP) {
                            mCnt = gm.setKeyUp(mCnt, 4);
                        } else if (key == gm.KDN) {
                            mCnt = gm.setKeyDn(mCnt, 4);
                        }
                    } else if (gMenuState == 103) {
System.out.println("key="+key);
                        // Page 103 toggles gm.loadCnt between 0 and 1 with left or right;
                        // confirming with 0 calls gm.setGameFlag(99) right away, with 1 it returns
                        // to the main menu page.
                        if (key == gm.KRG || key == gm.KLF) {
                            gm.loadCnt = (gm.loadCnt + 1) % 2;
                        } else if (key == gm.KOK || key == gm.KLS || key == gm.K5) {
                            if (gm.loadCnt == 0) {
                                gm.setGameFlag(99);
                            } else {
                                menuChgVal = 207;
                                keyOk = false;
                            }
                        }
                    } else if (gMenuState == 101) {
                        // Help page: left and right queue 205/206 to change helpPage, back keys
                        // return to the main menu page.
                        if (key == gm.KBK || key == gm.KRS) {
                            menuChgVal = 207;
                            keyOk = false;
                        } else if (key == gm.KLF) {
                            menuChgVal = 205;
                            keyOk = false;
                        } else if (key == gm.KRG) {
                            menuChgVal = 206;
                            keyOk = false;
                        }
                    } else if (gMenuState == 102) {
                        // Options page: up and down select row gm.subCnt, 0 for gm.gSound and 1
                        // for gm.gSpeed; left or right change the selected value, and leaving with
                        // a back key saves the options before returning to page 100.
                        if (key == gm.KUP) {
                            gm.subCnt = gm.setKeyUp(gm.subCnt, 1);
                        }

                        if (key == gm.KDN) {
                            gm.subCnt = gm.setKeyDn(gm.subCnt, 1);
                        }

                        if (key == gm.KRG || key == gm.KLF) {
                            if (gm.subCnt == 0) {
                                gm.gSound = (gm.gSound + 1) % 2;
                                gm.setSoundPlay(false, 11, gm.gSound);
                            } else if (gm.subCnt == 1) {
                                if (key == gm.KLF) {
                                    gm.gSpeed = gm.setKeyUp(gm.gSpeed, 4);
                                    gm.spdChange = true;
                                } else {
                                    gm.gSpeed = gm.setKeyDn(gm.gSpeed, 4);
                                    gm.spdChange = true;
                                }
                            }
                        }

                        if (key == gm.KBK || key == gm.KRS) {
                            menuChgVal = 207;
                            gm.setSaveOption();
                            keyOk = false;
                        }
                    }
                } else if (gm.gPause) {
                    // While paused only the right soft key is accepted; it queues 226, which
                    // chkMenuChg1 handles on the next paint.
                    if (key == gm.KRS) {
                        menuChgVal = 226;
                        keyOk = false;
                    }
                }
            }
        }
    }

    protected void myKeyReleased(int key) {
    }

    /**
     * Draws and advances one frame. For PLAY and GAMEOVER the order matters: setCount advances
     * timers, dBg clears the screen, the buffered move and the computer AI change the boards, and
     * only then are both boards and overlays drawn, so a frame shows the state after its own move.
     * After drawing, pending codes are processed: menu codes while gm.gMenu is set, the pause code
     * while gm.gPause is set, otherwise the player loop, the computer loop and combo scoring.
     */
    public void myPaint(Graphics g)            // 그래픽 이벤트
    {
        this.g = g;

        if (paintOk) {
            if (gFlag == BATTLE_CHAR) {
                gm.dMilestone(3);
                dBtlChar();
            } else if (gFlag == PLAY || gFlag == GAMEOVER) {
                setCount();
                dBg();
                if (gFlag == PLAY) {
                    setBlkMove();
                    setCpuAi();
                }
                // A board in its reveal is drawn by dShowBlock, which also advances the reveal
                // counter and ends the reveal; dBlock draws a settled board.
                if (blkShow[0]) dShowBlock(0);
                else dBlock(0);
                if (blkShow[1]) dShowBlock(1);
                else dBlock(1);
                dSign();
                dPointPlus();
                dItemEffect();
                if (gFlag == PLAY) {
                    dReset();
                    // Game over is checked after drawing, so the frame that ends the round still
                    // shows the final boards.
                    chkGameOver();
                } else if (gFlag == GAMEOVER) {
                    dGameOver();
                }

                if (gm.gMenu) {
                    gm.dGameMenu(gMenuState, mCnt, selCnt, helpPage);
                }
            } else if (gFlag == RESULT) {
                dResult();
            }

            if (gm.gMenu) {
                chkGameMenuChg();
            }
            if (gm.gPause) {
                chkMenuChg1();
            }

            if (!gm.gMenu) {
                if (!gm.gPause) {
                    chkMenuChg();
                    chkMenuChg2();
                    chkOneSet();
                }
            }

            // A queued effect sound gm.effSnd (99 for none) is played once and cleared, only
            // during unpaused, menu-free play while gm.gEff is 0.
            if (gFlag == PLAY) {
                if (!gm.gMenu) {
                    if (!gm.gPause) {
                        if (gm.gEff == 0) {
                            if (gm.effSnd != 99) {
                                gm.setSoundPlay(false, gm.effSnd, gm.gSound);
                                gm.effSnd = 99;
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs one step of the player-side and screen action codes per paint. Board codes form a loop:
     * 1 (reveal done) and 2 (after a push) lead to 6, 6 calls chkBlkEraser, which queues 3 when it
     * marks a line, 3 removes it and returns to 6 so chained lines go one per frame, and the loop
     * ends at 999 with keys on or at 4 when the board must be rebuilt. Screen changes come in
     * pairs such as 70/71 and 91/92: the first calls gm.setLoadTrue, and the loading work runs on
     * the next paint.
     */
    public void chkMenuChg() {
        if (menuChgVal == 1) {
            // Reveal finished: mode 2 moves the board to its resting origin, and the board is
            // checked at once because a freshly dealt random board can already contain a full
            // line.
            showCnt = 0;
            setBlkStartXY(2);
            blkShow[0] = false;

            keyOk = false;
            menuChgVal = 6;
        } else if (menuChgVal == 2) {
            menuChgVal = 6;
        } else if (menuChgVal == 6) {
            chkBlkEraser(0);
        } else if (menuChgVal == 3) {
            setBlkEraser(0);
            // After a whole-board removal the clear-board flag is dropped and the board rebuilt;
            // otherwise the shift may have formed another line, so the check runs again.
            if (eraserAllBlk[0]) {
                if (itemRun[2]) {
                    itemRun[2] = false;
                }
                setReset(0);
            } else {
                menuChgVal = 6;
            }
        } else if (menuChgVal == 4) {
            // Deadlocked board: it is rebuilt and keys come back right away, although myKey still
            // drops them until the new reveal ends.
            setReset(0);
            reset[0] = true;

            menuChgVal = 999;
            keyOk = true;
        } else if (menuChgVal == 5) {
            setReset(0);

            menuChgVal = 999;
            keyOk = true;
        } else if (menuChgVal == 60) {
            gm.setLoadTrue();
            menuChgVal++;
        } else if (menuChgVal == 61) {
            // gm.intNick_a is reassigned from gm.setNickInit before setImgBtlChar reads it to load
            // the opponent images, so these two lines must keep their order.
            gm.setSoundPlay(false, 6, gm.gSound);
            setImgResultNull();
            gm.intNick_a = gm.setNickInit("", gm.nick_a, false);
            setImgBtlChar();

            setFlag(BATTLE_CHAR);
            gm.setLoadFalse();

            menuChgVal = 999;
            keyOk = true;
        } else if (menuChgVal == 70) {
            gm.setLoadTrue();

            menuChgVal++;
        } else if (menuChgVal == 71) {
            // Starts a round: frees intro and result images, resets item state, then for each side
            // runs setInit before setBlockInit because setBlockInit sizes the new board from
            // blkMaxX and blkMaxY. When gm.gEff is 1 a track rand = gm.setRand(4) + 1 is started
            // and kept in gm.bgmSnd, so closing the menu or ending a pause can restart it.
            setImgResultNull();
            setImgBtlCharNull();
            gm.setImgMilestoneNull();
            setItemInit();
            for (int i = 0; i < 2; i++) {
                setInit(i);
                setBlockInit(i);
            }
            setBlkImgLoad();
            setImgLoad();
            setShowBlock(0);
            setShowBlock(1);
            setFlag(PLAY);
            setState(INIT);
            gm.setLoadFalse();

            gm.effSnd = 99;
            if (gm.gEff == 1) {
                rand = gm.setRand(4) + 1;
                gm.setSoundPlay(true, rand, gm.gSound);
                gm.bgmSnd = rand;
            }

            menuChgVal = 999;
            keyOk = true;
        } else if (menuChgVal == 90) {
            // setGameOver decides the result and adjusts difficulty exactly once; keys come back
            // so any key can leave the game-over overlay.
            setGameOver();

            setFlag(GAMEOVER);
            menuChgVal = 999;
            keyOk = true;
        } else if (menuChgVal == 91) {
            gm.setLoadTrue();

            menuChgVal = 92;
        } else if (menuChgVal == 92) {
            // ptViewCnt is parked at 99 so no combo number stays on screen; play and block images
            // are freed before the result images load, and the win sound 7 or sound 8 follows the
            // RESULT flag.
            ptViewCnt[0] = 99;
            ptViewCnt[1] = 99;
            gm.setLoadFalse();

            setImgNull();
            setBlkImgNull();
            setImgResultLoad();
            gm.setSaveTopScore();

            setFlag(RESULT);
            if (dwl[1]) gm.setSoundPlay(false, 7, gm.gSound);     //플레이어 승
            else gm.setSoundPlay(false, 8, gm.gSound);

            menuChgVal = 999;
            keyOk = true;
        } else if (menuChgVal == 99) {
            // Leaving after a loss: the menu page is reset to 100, and on the next paint code 100
            // frees all game images before gm.setGameFlag(8).
            gMenuState = 100;
            gm.setLoadTrue();
            menuChgVal++;
        } else if (menuChgVal == 100) {
            setImgResultNull();
            setImgNull();
            setBlkImgNull();
            gm.setGameFlag(8);

            menuChgVal = 999;
        } else if (menuChgVal == 200) {
            // Opening the in-game menu stores gm.gs.playNum, stops sound, loads gm's milestone
            // images, highlights row 0 and sets gm.gMenu, after which myPaint routes codes to
            // chkGameMenuChg.
            sndPlaying = gm.gs.playNum;
            gm.setSoundStop();
            gm.setImgMilestone();

            gMenuState = 100;
            mCnt = 0;

            gm.gMenu = true;
            menuChgVal = 999;
            keyOk = true;
        } else if (menuChgVal == 225) {
            // Pausing stores gm.gs.playNum and stops sound the same way, then sets gm.gPause,
            // which freezes setCount, moves, the AI and the board loops.
            sndPlaying = gm.gs.playNum;
            gm.setSoundStop();

            gm.gPause = true;

            menuChgVal = 999;
            keyOk = true;
        }
    }

    /**
     * Called every paint while paused: code 226 ends the pause and restarts gm.bgmSnd when gm.gEff
     * is 1; in any other state it draws imenu[1] centered over the frozen frame.
     */
    public void chkMenuChg1() {
        if (menuChgVal == 226) {
            gm.gPause = false;

            if (gm.gEff == 1) {
                gm.setSoundPlay(true, gm.bgmSnd, gm.gSound);
            }

            menuChgVal = 999;
            keyOk = true;
        } else {
            g.drawImage(imenu[1], width / 2, height / 2, Graphics.HCENTER | Graphics.VCENTER);
        }
    }

    /**
     * Computer counterpart of the board loop in chkMenuChg, kept in its own code menuChgVal_a so
     * both boards can be mid-check in the same frame. cpuAi stays off while codes 2 and 6 run, so
     * the AI does not move a board that is being checked; chkBlkEraser turns it back on when
     * nothing is left to remove.
     */
    public void chkMenuChg2() {
        if (menuChgVal_a == 2) {
            cpuAi = false;

            menuChgVal_a = 6;
        } else if (menuChgVal_a == 6) {
            cpuAi = false;

            chkBlkEraser(1);
        } else if (menuChgVal_a == 3) {
            setBlkEraser(1);
            if (eraserAllBlk[1]) {
                if (itemRun[6]) {
                    itemRun[6] = false;
                }
                setReset(1);
            } else {
                menuChgVal_a = 6;
            }
        } else if (menuChgVal_a == 4) {
            setReset(1);

            menuChgVal_a = 999;
        }
    }

    /**
     * Carries out in-game menu codes on the paint after the key: 201 closes the menu and restarts
     * gm.bgmSnd when gm.gEff is 1, 203 frees images and leaves to gm game flag 8, 202, 210, 204
     * and 207 switch pages, and 204–206 reload the help text for helpPage.
     */
    public void chkGameMenuChg() {
        if (menuChgVal == 201) {
            gm.setImgMilestoneNull();

            gm.gMenu = false;
            if (gm.gEff == 1) {
                gm.setSoundPlay(true, gm.bgmSnd, gm.gSound);
            }

            menuChgVal = 999;
            keyOk = true;
        } else if (menuChgVal == 202) {
            gMenuState = 103;
            menuChgVal = 999;
            keyOk = true;
        } else if (menuChgVal == 203) {

            gm.gMenu = false;

            setImgResultNull();
            setImgNull();
            setBlkImgNull();
            gm.setGameFlag(8);

            menuChgVal = 999;
        } else if (menuChgVal == 210) {
            gMenuState = 102;
            menuChgVal = 999;
            keyOk = true;
        } else if (menuChgVal == 204) {
            gMenuState = 101;
            helpPage = 0;
            gm.getStrLine(gm.popLoad("/data/help.txt", helpPage+2, 85), 17, 5, 0);
            menuChgVal = 999;
            keyOk = true;
        } else if (menuChgVal == 205) {
            // 205 and 206 change helpPage through gm.setKeyUp and gm.setKeyDn with 5 as the second
            // argument, then reload the text for the new page.
            helpPage = gm.setKeyUp(helpPage, 5);
            gm.getStrLine(gm.popLoad("/data/help.txt", helpPage+2, 85), 17, 5, 0);
            menuChgVal = 999;
            keyOk = true;
        } else if (menuChgVal == 206) {
            helpPage = gm.setKeyDn(helpPage, 5);
            gm.getStrLine(gm.popLoad("/data/help.txt", helpPage+2, 85), 17, 5, 0);
            menuChgVal = 999;
            keyOk = true;
        } else if (menuChgVal == 207) {
            gMenuState = 100;
            menuChgVal = 999;
            keyOk = true;
        }
    }

    /**
     * Looks for one complete line on a side's board and queues the next step. A line is an inner
     * row at a fixed first index or a fixed second index whose cells all share one color; a row
     * starting with 5 never counts. Only the first line found is marked, first-index lines before
     * second-index lines, so chained lines are found on later passes through code 6. When none is
     * found it handles the endgame shapes of a shrunken board and then re-enables play, queues a
     * rebuild (4), or queues removal (3).
     */
    public void chkBlkEraser(int player) {
        int tp1 = 9, tp2 = 9, tp3 = 9;

        blkEraserX[player] = 9;
        blkEraserY[player] = 9;

        // While the clear-board item (itemRun[2] for the player, itemRun[6] for the computer) is
        // set, the line search is skipped and the whole board is removed further down.
        if (!itemRun[2 + player * 4]) {
            // First-index lines are only searched while the field is at least two cells wide along
            // the second index; at width one every single cell would count as a complete line.
            if (blkMaxY[player] > 3) {
                for (int x = 1; x < blkMaxX[player] - 1; x++) {
                    if (player == 0) tp2 = blk[x][1];
                    else if (player == 1) tp2 = blk_a[x][1];

                    blkEraserX[player] = x;

                    // A line is taken only when its cell at second index 1 is a color and every
                    // other inner cell equals it. Example on a 7x7 board: line x = 3 with colors
                    // 2, 2, 2, 2, 2 is found, while 2, 2, 4, 2, 2 resets blkEraserX to 9 at the
                    // third cell and the search moves on.
                    if (tp2 != 5) {
                        for (int y = 1; y < blkMaxY[player] - 1; y++) {
                            if (player == 0) tp3 = blk[x][y];
                            else if (player == 1) tp3 = blk_a[x][y];
                            if (tp2 != tp3) {
                                blkEraserX[player] = 9;
                                break;
                            }
                        }
                    } else blkEraserX[player] = 9;

                    if (blkEraserX[player] == x) {
                        // Type 0 checks the line's color against the offered item color, type 1
                        // adds the line to the chain count pt; the break keeps the first line
                        // only.
                        if (gm.gType == 0) {
                            if (player == 0) tp1 = blk[blkEraserX[player]][1];
                            else if (player == 1) tp1 = blk_a[blkEraserX[player]][1];
                            chkItemRun(tp1, player);
                        }
                        if (gm.gType == 1) setPoint(player);
                        break;
                    }
                }
            }

            if (!itemRun[2 + player * 4]) {
                // Second-index lines are searched only when no first-index line was found and the
                // field is at least two cells wide along the first index.
                if (blkEraserX[player] == 9) {
                    if (blkMaxX[player] > 3) {
                        for (int y = 1; y < blkMaxY[player] - 1; y++) {
                            if (player == 0) tp2 = blk[1][y];
                            else if (player == 1) tp2 = blk_a[1][y];

                            blkEraserY[player] = y;

                            if (tp2 != 5) {
                                for (int x = 1; x < blkMaxX[player] - 1; x++) {
                                    if (player == 0) tp3 = blk[x][y];
                                    else if (player == 1) tp3 = blk_a[x][y];
                                    if (tp2 != tp3) {
                                        blkEraserY[player] = 9;
                                        break;
                                    }
                                }
                            } else blkEraserY[player] = 9;

                            if (blkEraserY[player] == y) {
                                if (gm.gType == 0) {
                                    if (player == 0) tp1 = blk[1][blkEraserY[player]];
                                    else if (player == 1) tp1 = blk_a[1][blkEraserY[player]];
                                    chkItemRun(tp1, player);
                                }
                                if (gm.gType == 1) setPoint(player);
                                break;
                            }
                        }
                    }
                }
            }
        }

        boolean resetSet = true;

        if (blkEraserX[player] == 9 && blkEraserY[player] == 9) {
            // Clear-board item with no line found: in type 0 every inner cell and the control cell
            // are marked 6, the side earns one set and its one-set marker starts; in type 1 the
            // flag is simply dropped.
            if (itemRun[2 + player * 4]) {
                if (gm.gType == 0) {
                    for (int x = 1; x < blkMaxX[player] - 1; x++) {
                        for (int y = 1; y < blkMaxY[player] - 1; y++) {
                            if (player == 0) blk[x][y] = 6;
                            else blk_a[x][y] = 6;
                        }
                    }
                    if (player == 0) {
                        blk[blkM[0]][blkM[1]] = 6;
                    } else {
                        blk_a[blkM[3]][blkM[4]] = 6;
                    }
                    eraserAllBlk[player] = true;

                    oneSetCnt[player] = 0;
                    setItemOneSet(player);
                } else {
                    itemRun[2 + player * 4] = false;
                }
            } else {
                // No line on a board at its last stage. With blkMaxX or blkMaxY at 2 no inner
                // cells remain and only the control block is left; it is marked as a whole-board
                // removal, the chain is scored, and in type 0 the side earns one set.
                if (blkMaxX[player] == 2 || blkMaxY[player] == 2) {      // 블럭 1개 남은 상태 블럭 전부 제거
                    blkEraserX[player] = blkM[0 + player * 3];
                    if (player == 0) blk[blkM[0 + player * 3]][blkM[1 + player * 3]] = 6;
                    else blk_a[blkM[0 + player * 3]][blkM[1 + player * 3]] = 6;
                    eraserAllBlk[player] = true;

                    ptView[player] = true;

                    if (gm.gType == 0) {
                        setItemOneSet(player);
                    }
                } else if (blkMaxX[player] == 3) {    // 블럭 2개 남은 상태
                    blkEraserY[player] = 1;
                } else if (blkMaxY[player] == 3) {    // 블럭 2개 남은 상태
                    blkEraserX[player] = 1;
                } else if (blkMaxX[player] == 4 && blkMaxY[player] == 4) {    // 블럭 5개 남은 상태: 모두 다른 색이면 재설정
                    int[] aiSubTempInt = new int[5];
                    if (player == 0) {
                        aiSubTempInt[0] = blk[blkM[0 + player * 3]][blkM[1 + player * 3]];
                        aiSubTempInt[1] = blk[1][1];
                        aiSubTempInt[2] = blk[1][2];
                        aiSubTempInt[3] = blk[2][1];
                        aiSubTempInt[4] = blk[2][2];
                    } else if (player == 1) {
                        aiSubTempInt[0] = blk_a[blkM[0 + player * 3]][blkM[1 + player * 3]];
                        aiSubTempInt[1] = blk_a[1][1];
                        aiSubTempInt[2] = blk_a[1][2];
                        aiSubTempInt[3] = blk_a[2][1];
                        aiSubTempInt[4] = blk_a[2][2];
                    }
                    resetSet = false;
                    // Pairwise comparison of the five values; the flag starts false and the first
                    // equal pair ends both loops.
                    for (int c1 = 0; c1 < 4; c1++) {
                        for (int c2 = c1 + 1; c2 < 5; c2++) {
                            if (aiSubTempInt[c1] == aiSubTempInt[c2]) {
                                resetSet = true;
                                break;
                            }
                        }
                        if (resetSet) break;
                    }
                }
            }
        }

        // Marks the found line with 6 so it is drawn as erasing for one paint before setBlkEraser
        // compacts it. A CPU line clears aiStep because the CPU plan no longer fits its board.
        if (!eraserAllBlk[player]) {
            if (blkEraserX[player] != 9) {
                int tpRand = 0;
                if (player == 1) {
                    aiStep = 0;
                    tpRand = blk_a[blkEraserX[player]][1];
                    // The removed cells leave totClrCnt: a first-index line holds blkMaxY[1] - 2
                    // cells of its color, and the count is clamped at 0. Example on a 7x7 board: a
                    // color count of 5 minus a 5-cell line gives 0.
                    if (totClrCnt[tpRand] - (blkMaxY[1] - 2) < 0) totClrCnt[tpRand] = 0;
                    else totClrCnt[tpRand] = totClrCnt[tpRand] - (blkMaxY[1] - 2);
                }
                for (int y = 1; y < blkMaxY[player] - 1; y++) {
                    if (player == 0) blk[blkEraserX[player]][y] = 6;
                    else if (player == 1) blk_a[blkEraserX[player]][y] = 6;
                }
            } else if (blkEraserY[player] != 9) {
                int tpRand = 0;
                if (player == 1) {
                    aiStep = 0;
                    tpRand = blk_a[1][blkEraserY[player]];
                    // Same bookkeeping for a second-index line, which holds blkMaxX[1] - 2 cells.
                    if (totClrCnt[tpRand] - (blkMaxX[1] - 2) < 0) totClrCnt[tpRand] = 0;
                    else totClrCnt[tpRand] = totClrCnt[tpRand] - (blkMaxX[1] - 2);
                }
                for (int x = 1; x < blkMaxX[player] - 1; x++) {
                    if (player == 0) blk[x][blkEraserY[player]] = 6;
                    else if (player == 1) blk_a[x][blkEraserY[player]] = 6;
                }
            }
        }

        // Nothing to remove: on a playable board the player gets input back, or the computer
        // resumes with cpuAi on and, if it was mid-plan, aiStep 1 so it re-plans with its current
        // goal line instead of a full scan. ptView is set here, once per finished chain, so
        // chkOneSet scores the chain only after its last line.
        if ((blkEraserX[player] == 9 && blkEraserY[player] == 9) && !itemRun[2 + player * 4]) {
            if (resetSet) {
                if (player == 0) {
                    menuChgVal = 999;
                    keyOk = true;
                } else if (player == 1) {
                    menuChgVal_a = 999;
                    cpuAi = true;
                    if (aiStep != 0) aiStep = 1;
                }
            } else {
                // Deadlock: the reset image shows for five ticks, the side's running effects are
                // cancelled, and code 4 rebuilds the board on the next paint.
                resetCnt[player] = 0;
                if (player == 0) {
                    setItemEffectInit(0);
                    menuChgVal = 4;
                } else if (player == 1) {
                    setItemEffectInit(1);
                    menuChgVal_a = 4;
                }
            }
            ptView[player] = true;
        } else {
            // A line or the whole board was marked with 6; code 3 removes it on the next paint,
            // and the computer's aiStep goes back to 0 because its plan no longer fits the board.
            if (player == 0) menuChgVal = 3;
            else if (player == 1) {
                menuChgVal_a = 3;
                aiStep = 0;
            }

        }
    }

    /**
     * Type 1 only: once a side's chain has ended (ptView), its line count pt is turned into combo
     * points; a chain without lines just clears the flag.
     */
    public void chkOneSet() {
        if (gm.gType == 1) {
            if (ptView[0]) {
                if (pt[0] > 0) chkUserSet(pt[0]);
                ptView[0] = false;
            }
            if (ptView[1]) {
                if (pt[1] > 0) chkCpuSet(pt[1]);
                ptView[1] = false;
            }
        }
    }

    /**
     * Combo score is the triangular number 1 + 2 + ... + pt[0], subtracted from setPt[0] and
     * floored at 0. Example: three lines in one chain give 1 + 2 + 3 = 6, so setPt[0] 50 becomes
     * 44 and dPt[0] shows 6 for five ticks. The loop bound comes from the field pt[0].
     */
    public void chkUserSet(int pt1) {
        combo[0] = 0;
        for (int i1 = 0; i1 < pt[0]; i1++)
            combo[0] = combo[0] + (i1 + 1);
        if (setPt[0] - combo[0] < 0) setPt[0] = 0;
        else setPt[0] = setPt[0] - combo[0];
        dPt[0] = combo[0];
        pt[0] = 0;
        ptViewCnt[0] = 0;
    }

    /**
     * Same scoring for the computer side with pt[1], setPt[1], dPt[1] and ptViewCnt[1].
     */
    public void chkCpuSet(int pt2) {
        combo[1] = 0;
        for (int i1 = 0; i1 < pt[1]; i1++)
            combo[1] = combo[1] + (i1 + 1);
        if (setPt[1] - combo[1] < 0) setPt[1] = 0;
        else setPt[1] = setPt[1] - combo[1];
        dPt[1] = combo[1];
        pt[1] = 0;
        ptViewCnt[1] = 0;
    }

    /**
     * Called in type 0 with the color of a removed line. If it matches the offered item color, the
     * roll gm.setRand(20) picks the effect for that side: 0–1 smaller next board, 2–3 clear-board,
     * 4–11 push, any other value bubble. Setting item back to 9 lets setCount start the wait for
     * the next item color.
     */
    public void chkItemRun(int tpRand, int player) {
        if (tpRand == item) {
            rand = gm.setRand(20);

            if (rand >= 0 && rand <= 1) {
                itemRun[3 + player * 4] = true;
                // Only the marker starts here; the smaller board itself appears at the side's next
                // setInit, which consumes the flag.
                threeBlk[player] = 0;
            } else if (rand >= 2 && rand <= 3) {
                itemRun[2 + player * 4] = true;
            } else if (rand >= 4 && rand <= 11) {
                itemPushCnt[player] = 0;
                itemRun[1 + player * 4] = true;
            } else {
                itemBubbleCnt[player] = 0;
                itemRun[0 + player * 4] = true;
            }
            item = 9;
        }
    }

    /**
     * Queues code 90 once a round is decided and drops the computer's pending code. Type 0 ends
     * when minsec[0] reaches 0 and also turns off every item effect and parks its counters, so no
     * effect keeps running on the game-over overlay; type 1 ends when either setPt reaches 0.
     */
    public void chkGameOver() {
        if (!gm.gMenu) {
            if (!gm.gPause) {
                if (gm.gType == 0) {    // 타임어텍스
                    if (minsec[0] == 0) {        // 시간 종료
                        gm.setSoundPlay(false, 10, gm.gSound);
                        menuChgVal = 90;
                        keyOk = false;

                        menuChgVal_a = 999;
                        for (int i = 0; i < 8; i++) {
                            itemRun[i] = false;
                        }
                        for (int j = 0; j < 2; j++) {
                            itemPushCnt[j] = 0;
                            itemBubbleCnt[j] = 0;
                            oneSetCnt[j] = 9;
                            pushViewCnt[j] = 0;
                            threeBlk[j] = 9;
                        }
                    }
                } else if (gm.gType == 1) {   // 블럭제거 대결
                    if (setPt[0] == 0 || setPt[1] == 0) {
                        gm.setSoundPlay(false, 10, gm.gSound);
                        menuChgVal = 90;
                        keyOk = false;

                        menuChgVal_a = 999;
                    }
                }
            }
        }
    }

    /**
     * Returns the index of the largest of the first five counts; the strict comparison keeps the
     * lowest index on ties. Example: {1, 3, 0, 3, 1} gives 1.
     */
    public int getClr(int[] intC) {
        int tpInt1 = 0, tpInt2 = 0;

        tpInt1 = 0;
        tpInt2 = intC[tpInt1];
        for (int i1 = 1; i1 < 5; i1++) {
            if (intC[i1] > tpInt2) {
                tpInt2 = intC[i1];
                tpInt1 = i1;
            }
        }
        return tpInt1;
    }

    /**
     * Offers one candidate line to the AI: tpInt1 is its majority color, tpInt2 its line index and
     * tpB its orientation, with the same meaning as lineX. clrLine is replaced only when that
     * color occurs more often than on the best line so far and totClrCnt shows enough cells left
     * to fill the line (blkMaxY[1] - 2 when tpB is true, blkMaxX[1] - 2 otherwise); the strict
     * comparison lets an earlier line win ties. color is cleared at the end so the caller can
     * count the next line.
     */
    public void getBlkColor(int tpInt1, int tpInt2, boolean tpB) {
        if (color[tpInt1] > clrLine[2]) {
            boolean hasClrLine = false;

            if (tpB) {
                if (totClrCnt[tpInt1] >= blkMaxY[1] - 2) hasClrLine = true;
            } else {
                if (!tpB) {
                    if (totClrCnt[tpInt1] >= blkMaxX[1] - 2) hasClrLine = true;
                }
            }
            if (hasClrLine) {
                lineX = tpB;
                clrLine[0] = tpInt1; //색상
                clrLine[1] = tpInt2; //가로경도
                clrLine[2] = color[tpInt1];    //블럭 갯수
            }
        }
        for (int i1 = 0; i1 < 5; i1++) color[i1] = 0;
    }

    public void setFlag(int flag)  //게임 진행 설정
    {
        gFlag = flag;
    }

    public void setState(int state)   //게임 상태 설정
    {
        gState = state;
    }

    public void setPopNum(int num, int num2) {
        pN = num;
        pC = num2;
        tPn = 999;
    }

    /**
     * Plays through gm.gs only when neither the in-game menu nor pause is open.
     */
    public void soundPlay(boolean flag, int num, int stat)     //사운드 재생
    {
        if (!gm.gMenu) {
            if (!gm.gPause) {
                gm.gs.play(flag, num, stat);
            }
        }
    }

    /**
     * Advances every per-frame timer once per paint. While the menu is open only selCnt moves and
     * while paused nothing moves; during PLAY, type 0 advances the clock, the item wait and the
     * item effect timers, type 1 advances the combo display timers, and both types advance the
     * reset-image timers.
     */
    private void setCount() // 게임 카운터
    {
        if (gm.gMenu) {
            if (selCnt < 3) selCnt++;
            else selCnt = 0;
        } else if (!gm.gPause) {
            if (gFlag == PLAY) {
                if (gm.gType == 0) {
                    // minsec[1] counts 30 frames per unit of minsec[0]; the clamp holds minsec[0]
                    // at 0 once time is up.
                    if (minsec[1] + 1 < 30) {
                        minsec[1]++;
                    } else {
                        if (minsec[0] - 1 < 0) {
                            minsec[0] = 0;
                        } else {
                            minsec[0]--;
                        }
                        minsec[1] = 0;
                    }

                    if (item == 9) {
                        if (itemCnt == 99) {
                            itemCnt = 0;
                        } else if (itemCnt < 20) {
                            itemCnt++;
                        } else if (itemCnt == 20) {
                            setNewItem();
                        }
                    }

                    for (int i = 0; i < 2; i++) {
                        if (itemRun[0 + i * 4]) { // 아이템 버블 처리
                            if (itemBubbleCnt[i] < 10) {
                                itemBubbleCnt[i]++;
                            } else if (itemBubbleCnt[i] >= 10) {
                                itemBubbleCnt[i] = 99;
                                itemRun[0 + i * 4] = false;
                            }
                            // bubbleMoveCnt alternates 1, 2; on 2 bubbleIdx flips and the counter
                            // returns to 1, so the bubble images switch position sets every second
                            // frame.
                            if (bubbleMoveCnt[i] % 2 == 0) {
                                if (bubbleIdx[i] == 0) {
                                    bubbleIdx[i] = 1;
                                } else {
                                    bubbleIdx[i] = 0;
                                }
                                bubbleMoveCnt[i] = 1;
                            } else {
                                bubbleMoveCnt[i]++;
                            }
                        }

                        if (itemRun[1 + i * 4]) {
                            // pushViewCnt cycles 0, 1, 2 to blink the push marker, and the effect
                            // ends when the opposite side's count reaches 10. Example: the
                            // player's push (itemRun[1]) ends after the computer has spent 10 move
                            // ticks against it.
                            if (pushViewCnt[i] < 2) {
                                pushViewCnt[i]++;
                            } else if (pushViewCnt[i] == 2) {
                                pushViewCnt[i] = 0;
                            }
                            if (itemPushCnt[1 - i] >= 10) {
                                itemRun[1 + i * 4] = false;
                                itemPushCnt[1 - i] = 0;
                            }
                        }

                        // The one-set and small-board timers count from 0 to 5 and then park at 9,
                        // which hides their markers until they are set to 0 again.
                        if (oneSetCnt[i] < 5) {
                            oneSetCnt[i]++;
                        } else if (oneSetCnt[i] >= 5) {
                            oneSetCnt[i] = 9;
                        }
                        if (itemRun[3 + i * 4]) {
                            if (threeBlk[i] < 5) {
                                threeBlk[i]++;
                            } else if (threeBlk[i] >= 5) {
                                threeBlk[i] = 9;
                            }
                        }
                    }
                } else if (gm.gType == 1) {
                    // Type 1 combo display: five ticks after scoring, the timer parks at 99 and
                    // the shown combo dPt is cleared.
                    if (ptViewCnt[0] < 5) {
                        ptViewCnt[0]++;
                    } else if (ptViewCnt[0] >= 5) {
                        ptViewCnt[0] = 99;
                        dPt[0] = 0;
                    }
                    if (ptViewCnt[1] < 5) {
                        ptViewCnt[1]++;
                    } else if (ptViewCnt[1] >= 5) {
                        ptViewCnt[1] = 99;
                        dPt[1] = 0;
                    }
                }

                for (int k = 0; k < 2; k++) {
                    if (resetCnt[k] < 5) {
                        resetCnt[k]++;
                    } else if (resetCnt[k] >= 5) {
                        resetCnt[k] = 9;
                    }
                }
            }
        }
    }

    /**
     * Loads the intro screen: images for each gm.intNick and gm.intNick_a entry other than 99,
     * plus the battle and VS images; dBtlChar draws only the first six of each side.
     */
    public void setImgBtlChar() {
        iChar = new Image[16];
        for (int i = 0; i < 8; i++) {
            if (gm.intNick[i] != 99) iChar[i] = gm.setImg("/img/char/ch_" + gm.intNick[i]);
            if (gm.intNick_a[i] != 99) iChar[i + 8] = gm.setImg("/img/char/ch_" + gm.intNick_a[i]);
        }

        iBattle = gm.setImg("/img/play/state_1");
        iVs = gm.setImg("/img/menu/vs");
    }

    /**
     * Reloads only the opponent images in slots 8–15; iChar must already exist.
     */
    public void setImgBtlAi() {
        for (int i = 0; i < 8; i++) {
            if (gm.intNick_a[i] != 99) iChar[i + 8] = gm.setImg("/img/char/ch_" + gm.intNick_a[i]);
        }
    }

    public void setImgBtlCharNull() {
        iChar = null;
        iBattle = null;
        iVs = null;
    }

    /**
     * Loads play-screen images; the sign, item and set images differ by gm.gType, and only type 1
     * loads iCombo, which dPointPlus draws.
     */
    public void setImgLoad() {
        iBg = new Image[2];
        iBg[0] = gm.setImg("/img/play/bg_1");
        iBg[1] = gm.setImg("/img/play/bg_3");

        imenu = new Image[3];
        for (int i = 0; i < 3; i++)
            imenu[i] = gm.setImg("/img/play/gm_" + i);

        iArrow = new Image[4];  // 왼쪽위 / 오른쪽위 / 오른쪽아래 / 왼쪽아래
        for (int i = 0; i < 4; i++)
            iArrow[i] = gm.setImg("/img/play/arrow_" + i);

        iNo = new Image[12];	// 0~9 / 기타 문자 2개
        for (int i = 0; i < 10; i++)
            iNo[i] = gm.setImg("/img/char/ch_" + (26 + i));
        iNo[10] = gm.setImg("/img/char/ch_45");
        iNo[11] = gm.setImg("/img/char/ch_23");

        iReset = gm.setImg("/img/play/reset");

        if (gm.gType == 0) {
            iSign = new Image[2];
            iSign[0] = gm.setImg("/img/play/sign_0");
            iSign[1] = gm.setImg("/img/play/sign_1");

            iItemBlk = new Image[5];
            for (int i = 0; i < 5; i++)
                iItemBlk[i] = gm.setImg("/img/block/ib_" + i);

            iItem = new Image[5];
            for (int i = 0; i < 5; i++)
                iItem[i] = gm.setImg("/img/play/item_" + i);

            iSet = gm.setImg("/img/play/set");
        } else if (gm.gType == 1) {
            iSign = new Image[2];
            iSign[0] = gm.setImg("/img/play/sign_2");
            iSign[1] = gm.setImg("/img/play/sign_3");
            iSet = gm.setImg("/img/play/pt");
            iCombo = gm.setImg("/img/play/combo");
        }
    }

    public void setImgNull() {
        iBg = null;
        iArrow = null;
        iNo = null;
        imenu = null;

        if (gm.gType == 0) {
            iSign = null;
            iItemBlk = null;
            iItem = null;

            iSet = null;
        } else if (gm.gType == 1) {
            iSign = null;

            iSet = null;

            iCombo = null;
        }
    }

    /**
     * Block images are loaded only while their array is null, so they stay between rounds until
     * setBlkImgNull. iBlk slots follow the cell values described at its field, and iBlkShow takes
     * b_6..b_8 and ib_6..ib_8 as three reveal frames per side.
     */
    public void setBlkImgLoad() {
        if (iBlk == null) {
            iBlk = new Image[16];   // 플레이어용 8개 / 컴퓨터용 8개
            for (int i = 0; i < 6; i++) iBlk[i] = gm.setImg("/img/block/b_" + i);
            iBlk[6] = gm.setImg("/img/block/b_8");
            iBlk[7] = gm.setImg("/img/block/b_9");
            for (int i = 8; i < 14; i++) iBlk[i] = gm.setImg("/img/block/ib_" + (i - 8));
            iBlk[14] = gm.setImg("/img/block/ib_8");
            iBlk[15] = gm.setImg("/img/block/ib_9");
        }

        if (iBlkShow == null) {
            iBlkShow = new Image[6]; // 등장효과 블럭 -> 플레이어용 3개 / 컴퓨터용 3개
            for (int i = 0; i < 3; i++) iBlkShow[i] = gm.setImg("/img/block/b_" + (i + 6));
            for (int i = 3; i < 6; i++) iBlkShow[i] = gm.setImg("/img/block/ib_" + (i + 3));
        }
    }

    public void setBlkImgNull() {
        iBlk = null;
        iBlkShow = null;
    }

    /**
     * Loads the result screen images for the dwl entry that is set; a win uses two state images
     * that dResult draws side by side. iNo is rebuilt here with the ten digits only.
     */
    public void setImgResultLoad() {
        gm.setImgMilestone();

        iScore = new Image[3];
        for (int i = 0; i < 3; i++)
            iScore[i] = gm.setImg("/img/play/score_" + i);

        iNo = new Image[10];
        for (int i = 0; i < 10; i++)
            iNo[i] = gm.setImg("/img/char/ch_" + (26 + i));

        if (dwl[0]) {
            iResult = gm.setImg("/img/play/result_2");

            iResultState = new Image[1];
            iResultState[0] = gm.setImg("/img/play/state_3");
        } else if (dwl[1]) {
            iResult = gm.setImg("/img/play/result_0");

            iResultState = new Image[2];
            iResultState[0] = gm.setImg("/img/play/state_0");
            iResultState[1] = gm.setImg("/img/play/state_1");
        } else if (dwl[2]) {
            iResult = gm.setImg("/img/play/result_1");

            iResultState = new Image[1];
            iResultState[0] = gm.setImg("/img/play/state_2");
        }
    }

    public void setImgResultNull() {
        iScore = null;
        iNo = null;
        iResult = null;
        iResultState = null;
    }

    /**
     * Picks the next item color with gm.setRand(5) and parks the wait counter at 99, so the wait
     * restarts from 0 once item is back at 9.
     */
    public void setNewItem() {
        item = gm.setRand(5);
        itemCnt = 99;
    }

    public void setPoint(int player) {
        pt[player]++;
    }

    public void setItemOneSet(int player) {
        setPt[player]++;
    }

    /**
     * Round-level reset done once per game start: type 0 gets 30 time units, no offered item and
     * set counts of 0, while type 1 starts both sides at 50 points to count down.
     */
    public void setItemInit() {
        eraserAllBlk[0] = eraserAllBlk[1] = false;
        //timer
        if (gm.gType == 0) {
            minsec[0] = 30;
            minsec[1] = 0;

            item = 9;

            setPt[0] = 0;
            setPt[1] = 0;
        } else if (gm.gType == 1) {
            setPt[0] = 50;
            setPt[1] = 50;
        }
    }

    /**
     * Prepares one side for a new board: 7x7 with five colors, or 6x6 with four colors when that
     * side's small-board item is pending (the flag is consumed here), and 6x6 in every type-1
     * board. It also drops the player's buffered move or stops the computer AI and its plan,
     * zeroes delBlk, and turns the reveal on.
     */
    public void setInit(int player) {
        blkShow[player] = true;
        if (gm.gType == 0) {
            if (player == 0 && itemRun[3]) {
                blkMaxX[player] = 6;
                blkMaxY[player] = 6;
                itemRun[3] = false;
            } else if (player == 1 && itemRun[7]) {
                blkMaxX[player] = 6;
                blkMaxY[player] = 6;
                itemRun[7] = false;
            } else {
                blkMaxX[player] = 7;
                blkMaxY[player] = 7;
            }
        } else {
            blkMaxX[player] = 6;
            blkMaxY[player] = 6;
        }
        if (player == 0) {
            keyVal = 99;
        } else if (player == 1) {
            cpuAi = false;
            aiStep = 0;
        }
        delBlk[player] = 0;
    }

    /**
     * Deals a new board for side 0, 1 or both (9) and places the control block on the far border
     * at first index blkMaxX - 1, second index 1. blkM is allocated in the player branch, so the
     * first call must include the player before the computer's triple can be copied into it.
     */
    public void setBlockInit(int player) {
        System.gc();

        if (player == 0 || player == 9) {
            if (blk == null) {
                blk = new int[blkMaxX[0]][blkMaxY[0]];
                blkM = new int[6];
            }

            blk = setNewBlock(blkMaxX[0], blkMaxY[0], 0);
            int[] tpIntC = new int[3];

            System.arraycopy(setCtrBlock(0), 0, blkM, 0, 3);
        }

        if (player == 1 || player == 9) {
            if (blk_a == null) {
                blk_a = new int[blkMaxX[1]][blkMaxY[1]];
            }
            blk_a = setNewBlock(blkMaxX[1], blkMaxY[1], 1);
            int[] tpIntC = new int[3];

            System.arraycopy(setCtrBlock(1), 0, blkM, 3, 3);
            // The computer's control color joins totClrCnt, so its counts cover every colored cell
            // of that board.
            totClrCnt[blkM[5]]++;
        }
    }

    /**
     * Builds a tpX by tpY grid with 5 on the border and random colors inside, each color used at
     * most tpX - 2 times; a color whose quota is spent is drawn again. Boards here are square, so
     * the inner cells number exactly colors times quota, and a finished 7x7 board holds each of 5
     * colors exactly 5 times. itmpInt has five slots, which limits tpX to 7; for the computer the
     * final counts are copied into totClrCnt.
     */
    public int[][] setNewBlock(int tpX, int tpY, int player) {
        tmpBlkInit = new int[tpX][tpY];

        for (int i1 = 0; i1 < tpX; i1++) {
            for (int i2 = 0; i2 < tpY; i2++) {
                tmpBlkInit[i1][i2] = 5;
            }
        }
        int[] itmpInt = {0, 0, 0, 0, 0};
        int tpRand;
        boolean rSet;

        for (int x = 1; x <= tpX - 2; x++) {
            for (int y = 1; y <= tpY - 2; y++) {
                do {
                    tpRand = gm.setRand(77) % (tpX - 2);
                    if (itmpInt[tpRand] < tpX - 2) {
                        rSet = true;
                        itmpInt[tpRand]++;
                    } else rSet = false;
                } while (!rSet);
                tmpBlkInit[x][y] = tpRand;
            }
        }
        if (player == 1) System.arraycopy(itmpInt, 0, totClrCnt, 0, 5);

        return tmpBlkInit;
    }

    /**
     * Writes the color gm.setRand(77) taken modulo the number of colors into the border cell at
     * first index blkMaxX - 1, second index 1, and returns {first index, second index, color} for
     * blkM.
     */
    public int[] setCtrBlock(int player) {
        int[] rInt = new int[3];

        if (player == 0) {
            blk[blkMaxX[0] - 1][1] = gm.setRand(77);
            blk[blkMaxX[0] - 1][1] %= blkMaxX[0] - 2;
            rInt[0] = blkMaxX[0] - 1;
            rInt[1] = 1;
            rInt[2] = blk[blkMaxX[0] - 1][1];
        } else if (player == 1) {
            blk_a[blkMaxX[1] - 1][1] = gm.setRand(77);
            blk_a[blkMaxX[1] - 1][1] %= blkMaxX[1] - 2;
            rInt[0] = blkMaxX[1] - 1;
            rInt[1] = 1;
            rInt[2] = blk_a[blkMaxX[1] - 1][1];
        }

        return rInt;
    }

    /**
     * Restarts the reveal counter of side 0, 1 or both (9) and sets the reveal's starting draw
     * origin.
     */
    public void setShowBlock(int player) {
        if (player == 0 || player == 9) {
            showCnt = 0;

            setBlkStartXY(0);
        }
        if (player == 1 || player == 9) {
            showCnt_a = 0;

            setBlkStartXY(100);
        }
    }

    /**
     * Sets the draw origin; codes below 100 belong to the player board and the same codes plus 100
     * to the computer board. Modes 0 and 1 are the small reveal windows, 2 is the resting origin
     * that moves down with delBlk, and 3 steps the origin one row to the lower left (player 14
     * left and 7 down, computer 8 and 4), matching the per-cell step used by the draw loops.
     */
    public void setBlkStartXY(int pC) {
        if (pC < 100) {
            if (pC != 3) startX[0] = (width / 2 - 13);

            if (pC == 0) {
                startY[0] = 95;
            } else if (pC == 1) {
                startY[0] = 85;
            } else if (pC == 2) {
                startY[0] = 75 + delBlk[0] * 5;
            } else if (pC == 3) {
                startX[0] = startX[0] - 14;
                startY[0] = startY[0] + 7;
            }
        } else {
            if (pC != 103) startX[1] = width / 2 - 7;

            if (pC == 100) {
                startY[1] = 12;
            } else if (pC == 101) {
                startY[1] = 4;
            } else if (pC == 102) {
                startY[1] = -4 + delBlk[1] * 4;
            } else if (pC == 103) {
                startX[1] = startX[1] - 8;
                startY[1] = startY[1] + 4;
            }
        }
    }

    /**
     * Applies the move buffered by myKey, at most one per paint and only outside menu and pause.
     * Side moves give input back at once, while a push leaves keyOk false because the line check
     * it starts (code 2) turns keys back on when it ends.
     */
    public void setBlkMove()         // 블럭 이동 & 밀어넣기
    {
        if (keyVal != 99) {
            if (!gm.gMenu) {
                if (!gm.gPause) {
                    if (keyVal == gm.KLF || keyVal == gm.K4) {        //블럭좌이동
                        setMoveLF(0);
                        gm.effSnd = 12;
                    } else if (keyVal == gm.KRG || keyVal == gm.K6) {       //블럭우이동
                        setMoveRG(0);
                        gm.effSnd = 12;
                    } else if (keyVal == gm.KOK || keyVal == gm.K5) {       //블럭 밀어넣기
                        setMoveOk(0);
                        gm.effSnd = 13;
                    }

                    if (keyVal == gm.KOK || keyVal == gm.K5) {
                    } else {
                        keyOk = true;
                    }

                    keyVal = 99;
                }
            }
        }
    }

    /**
     * Moves the side's control block one cell along the border ring, blanking the old cell to 5
     * and writing the block's color into the new one. A step that reaches a corner snaps the other
     * coordinate onto the next side. Example on 7x7: from (0, 1) the step gives (0, 0), which
     * becomes (1, 0); from (5, 0) it gives (6, 0), which becomes (6, 1).
     */
    public void setMoveLF(int player)     // Block Left
    {
        if (player == 0)
        {
            blk[blkM[0 + player * 3]][blkM[1 + player * 3]] = 5;
        } else {
            blk_a[blkM[0 + player * 3]][blkM[1 + player * 3]] = 5;
        }

        // 외곽을 따라 한 칸 이동, 모서리에서는 다음 변으로 넘어감
        if (blkM[0 + player * 3] == 0) {
            blkM[1 + player * 3]--;
            if (blkM[1 + player * 3] == 0) {
                blkM[0 + player * 3] = 1;
            }
        }
        else if (blkM[1 + player * 3] == 0) {
            blkM[0 + player * 3]++;
            if (blkM[0 + player * 3] == blkMaxX[player] - 1) {
                blkM[1 + player * 3] = 1;
            }
        }
        else if (blkM[0 + player * 3] == blkMaxX[player] - 1) {
            blkM[1 + player * 3]++;
            if (blkM[1 + player * 3] == blkMaxY[player] - 1) {
                blkM[0 + player * 3] = blkMaxX[player] - 2;
            }
        }
        else if (blkM[1 + player * 3] == blkMaxY[player] - 1) {
            blkM[0 + player * 3]--;
            if (blkM[0 + player * 3] == 0) {
                blkM[1 + player * 3] = blkMaxY[player] - 2;
            }
        }
        if (player == 0) {
            blk[blkM[0 + player * 3]][blkM[1 + player * 3]] = blkM[2 + player * 3];
        } else {
            blk_a[blkM[0 + player * 3]][blkM[1 + player * 3]] = blkM[2 + player * 3];
        }
    }

    /**
     * Walks the ring in the direction opposite to setMoveLF with the same corner snapping. Example
     * on 7x7: from (0, 5) the step reaches the corner (0, 6) and becomes (1, 6).
     */
    public void setMoveRG(int player)    // Block Right
    {
        if (player == 0)
            blk[blkM[0 + player * 3]][blkM[1 + player * 3]] = 5;
        else blk_a[blkM[0 + player * 3]][blkM[1 + player * 3]] = 5;

        // 외곽을 따라 반대 방향으로 한 칸 이동
        if (blkM[0 + player * 3] == 0) {
            blkM[1 + player * 3]++;
            if (blkM[1 + player * 3] == blkMaxY[player] - 1)
                blkM[0 + player * 3] = 1;
        }
        else if (blkM[1 + player * 3] == blkMaxY[player] - 1) {
            blkM[0 + player * 3]++;
            if (blkM[0 + player * 3] == blkMaxX[player] - 1)
                blkM[1 + player * 3] = blkMaxY[player] - 2;
        }
        else if (blkM[0 + player * 3] == blkMaxX[player] - 1) {
            blkM[1 + player * 3]--;
            if (blkM[1 + player * 3] == 0)
                blkM[0 + player * 3] = blkMaxX[player] - 2;
        }
        else if (blkM[1 + player * 3] == 0) {
            blkM[0 + player * 3]--;
            if (blkM[0 + player * 3] == 0) {
                blkM[1 + player * 3] = 1;
            }
        }
        if (player == 0) {
            blk[blkM[0 + player * 3]][blkM[1 + player * 3]] = blkM[2 + player * 3];
        } else {
            blk_a[blkM[0 + player * 3]][blkM[1 + player * 3]] = blkM[2 + player * 3];
        }
    }

    /**
     * Pushes the control block into the board along its line: every cell of that line shifts one
     * step away from the block, the block's old border cell becomes 5, and the cell pushed onto
     * the opposite border becomes the new control block with its color. Example on a 7-wide line
     * at first index 0: [A, c1, c2, c3, c4, c5, 5] becomes [5, A, c1, c2, c3, c4, c5], and c5 at
     * index 6 is the new control block. Code 2 then starts that side's line check.
     */
    public void setMoveOk(int player)     // Block Push: 줄을 밀어 반대편 블럭을 새 조작 블럭으로
    {
        int tmpInt = 0;
        if (blkM[0 + player * 3] == 0) {
            if (player == 0) {
                for (int y = blkMaxX[player] - 1; y > 0; y--) {
                    blk[y][blkM[1]] = blk[y - 1][blkM[1]];
                }
                blk[0][blkM[1]] = 5;
                blkM[0 + player * 3] = blkMaxX[player] - 1;
                blkM[2 + player * 3] = blk[blkM[0 + player * 3]][blkM[1 + player * 3]];
            } else if (player == 1) {
                for (int y = blkMaxX[player] - 1; y > 0; y--) {
                    blk_a[y][blkM[4]] = blk_a[y - 1][blkM[4]];
                }
                blk_a[0][blkM[4]] = 5;
                blkM[0 + player * 3] = blkMaxX[1] - 1;
                blkM[2 + player * 3] = blk_a[blkM[0 + player * 3]][blkM[1 + player * 3]];
            }
        } else if (blkM[0 + player * 3] == blkMaxX[player] - 1) {
            if (player == 0) {
                for (int y = 0; y < blkMaxX[0] - 1; y++) {
                    blk[y][blkM[1]] = blk[y + 1][blkM[1]];
                }
                blk[blkMaxX[0] - 1][blkM[1]] = 5;
                blkM[0 + player * 3] = 0;
                blkM[2 + player * 3] = blk[blkM[0 + player * 3]][blkM[1 + player * 3]];
            } else if (player == 1) {
                for (int y = 0; y < blkMaxX[1] - 1; y++) {
                    blk_a[y][blkM[1 + player * 3]] = blk_a[y + 1][blkM[4]];
                }
                blk_a[blkMaxX[1] - 1][blkM[4]] = 5;
                blkM[0 + player * 3] = 0;
                blkM[2 + player * 3] = blk_a[blkM[0 + player * 3]][blkM[1 + player * 3]];
            }
        } else if (blkM[1 + player * 3] == 0) {
            if (player == 0) {
                for (int x = blkMaxY[player] - 1; x > 0; x--) {
                    blk[blkM[0]][x] = blk[blkM[0]][x - 1];
                }
                blk[blkM[0]][0] = 5;
                blkM[1 + player * 3] = blkMaxY[0] - 1;
                blkM[2 + player * 3] = blk[blkM[0 + player * 3]][blkM[1 + player * 3]];
            } else if (player == 1) {
                for (int x = blkMaxY[player] - 1; x > 0; x--) {
                    blk_a[blkM[3]][x] = blk_a[blkM[3]][x - 1];
                }
                blk_a[blkM[3]][0] = 5;
                blkM[4] = blkMaxY[1] - 1;
                blkM[5] = blk_a[blkM[3]][blkM[4]];
            }
        } else if (blkM[1 + player * 3] == blkMaxY[player] - 1) {
            if (player == 0) {
                for (int x = 0; x < blkMaxY[0] - 1; x++) {
                    blk[blkM[0 + player * 3]][x] = blk[blkM[0 + player * 3]][x + 1];
                }
                blk[blkM[0 + player * 3]][blkMaxY[0] - 1] = 5;
                blkM[1 + player * 3] = 0;
                blkM[2 + player * 3] = blk[blkM[0 + player * 3]][blkM[1 + player * 3]];
            } else if (player == 1) {
                for (int x = 0; x < blkMaxY[1] - 1; x++) {
                    blk_a[blkM[3]][x] = blk_a[blkM[3]][x + 1];
                }
                blk_a[blkM[3]][blkMaxY[1] - 1] = 5;
                blkM[4] = 0;
                blkM[5] = blk_a[blkM[3]][blkM[4]];
            }
        }

        if (player == 0) {
            menuChgVal = 2;
        } else if (player == 1) {
            menuChgVal_a = 2;
        }
    }

    /**
     * Removes what chkBlkEraser marked: a whole board, a first-index line or a second-index line,
     * shrinking the board by one line in the last two cases. The markers are reset to 9 at the
     * end.
     */
    public void setBlkEraser(int player) {
        // Whole-board removal: with the clear-board item in type 0 the cells are blanked to 5,
        // otherwise only the last control cell is blanked; code 3 then sees eraserAllBlk and
        // rebuilds the board.
        if (eraserAllBlk[player]) {
            if (itemRun[2 + player * 4]) {
                if (gm.gType == 0) {
                    for (int x = 0; x < blkMaxX[player] - 1; x++) {
                        for (int y = 0; y < blkMaxX[player] - 1; y++) {
                            if (player == 0) blk[x][y] = 5;
                            else blk_a[x][y] = 5;
                        }
                    }
                } else {
                    itemRun[2 + player * 4] = false;
                }
            } else {
                if (player == 0) {
                    blk[blkM[0 + player * 3]][blkM[1 + player * 3]] = 5;
                } else if (player == 1) {
                    blk_a[blkM[0 + player * 3]][blkM[1 + player * 3]] = 5;
                }
            }
            if (player == 0) gm.effSnd = 14;
        } else {
            if (blkEraserX[player] != 9) {
                for (int y = 1; y < blkMaxY[player] - 1; y++) {    // 지워진 줄 뒤의 블럭을 한 칸씩 당김
                    for (int x = blkEraserX[player]; x < blkMaxX[player] - 1; x++) {
                        if (player == 0) blk[x][y] = blk[x + 1][y];
                        else if (player == 1) blk_a[x][y] = blk_a[x + 1][y];
                    }
                }
                blkMaxX[player]--;
                delBlk[player]++;

                // The shift only covered inner second indexes, so a control block sitting beyond
                // the removed line on a second-index border is moved down one step here to stay on
                // the new border; a block at first index 1 keeps its place because index 0 there
                // would be a corner.
                if (blkM[0 + player * 3] >= blkEraserX[player] && blkM[0 + player * 3] != 1) {
                    if (player == 0) {
                        blk[blkM[0] - 1][blkM[1]] = blk[blkM[0]][blkM[1]];                    //현재 컨트롤중 블럭 위치 조정
                        blk[blkM[0]][blkM[1]] = 5;
                    } else {
                        blk_a[blkM[3] - 1][blkM[4]] = blk_a[blkM[3]][blkM[4]];                    //현재 컨트롤중 블럭 위치 조정
                        blk_a[blkM[3]][blkM[4]] = 5;
                    }
                    blkM[0 + player * 3]--;
                }
                if (player == 0) gm.effSnd = 14;
            }
            // Same close-up along the second index; blkMaxY shrinks, but delBlk and the drawing
            // origin do not change.
            if (blkEraserY[player] != 9) {
                for (int x = 1; x < blkMaxX[player] - 1; x++) {    // 지워진 줄 뒤의 블럭을 한 칸씩 당김
                    for (int y = blkEraserY[player]; y < blkMaxY[player] - 1; y++) {
                        if (player == 0) blk[x][y] = blk[x][y + 1];
                        else if (player == 1) blk_a[x][y] = blk_a[x][y + 1];
                    }
                }
                blkMaxY[player]--;

                if (blkM[1 + player * 3] >= blkEraserY[player] && blkM[1 + player * 3] != 1) {
                    if (player == 0) {
                        blk[blkM[0]][blkM[1] - 1] = blk[blkM[0]][blkM[1]];                    //현재 컨트롤중 블럭 위치 조정
                        blk[blkM[0]][blkM[1]] = 5;
                    } else if (player == 1) {
                        blk_a[blkM[3]][blkM[4] - 1] = blk_a[blkM[3]][blkM[4]];                    //현재 컨트롤중 블럭 위치 조정
                        blk_a[blkM[3]][blkM[4]] = 5;
                    }
                    blkM[1 + player * 3]--;
                }
                if (player == 0) gm.effSnd = 14;
            }
        }
        blkEraserX[player] = 9;
        blkEraserY[player] = 9;
    }

    /**
     * Rebuilds one side's board from scratch: new size, new colors and control block, and a new
     * reveal. The player's action code returns to idle, while the computer stays inactive until
     * its reveal finishes.
     */
    public void setReset(int player) {
        setInit(player);
        setBlockInit(player);
        setShowBlock(player);

        if (player == 0) {
            reset[player] = false;
            eraserAllBlk[player] = false;

            menuChgVal = 999;
            keyOk = true;
        } else {
            reset[player] = false;
            eraserAllBlk[player] = false;

            menuChgVal_a = 999;
            blkShow[1] = true;
        }
    }

    /**
     * Drives the computer board one frame at a time through aiStep. Step 0 scans every candidate
     * line for its majority color and keeps the best one in clrLine, then finds a matching cell
     * outside it (setSameBlk) and the goal cells still missing the color (setOtherBlk); step 1
     * repeats only those last two lookups. Step 2 turns the plan into a border target and step 3
     * walks the ring to it and pushes. Only steps 0 and 1 wait on aiLevelCnt, so aiLevel sets the
     * planning delay while moves keep a fixed pace.
     */
    public void setCpuAi() {
        if (cpuAi) {
            if (!gm.gMenu) {
                if (!gm.gPause) {
                    int tp1 = 0, tp2 = 0;

                    // A plan is made only when aiLevelCnt is 0; otherwise the counter climbs to
                    // aiLevel and wraps to 0, so with aiLevel 14 a new plan comes 15 waiting
                    // frames after the previous one.
                    if (aiStep == 0) {
                        if (aiLevelCnt == 0) {
                            System.gc();

                            aiLevelCnt++;

                            boolean isDual = false;

                            int arrCol = 0;
                            clrLine = new int[]{0, 0, 0};
                            tp2 = 5;

                            color = new int[]{0, 0, 0, 0, 0};

                            // When the field is two cells wide along either index the color scan
                            // is skipped and setSameBlkSub2 picks the color with the most
                            // remaining cells instead.
                            if (blkMaxX[1] == 4 || blkMaxY[1] == 4) {
                                setSameBlkSub2();
                                isDual = true;
                            } else {
                                for (int co0 = 1; co0 < blkMaxY[1] - 1; co0++) {
                                    arrCol = blk_a[1][co0];
                                    color[arrCol]++;
                                }
                                getBlkColor(getClr(color), 1, true);
                                for (int co1 = 1; co1 < blkMaxY[1] - 1; co1++) {
                                    arrCol = blk_a[blkMaxX[1] - 2][co1];
                                    color[arrCol]++;
                                }
                                getBlkColor(getClr(color), blkMaxX[1] - 2, true);
                                for (int co2 = 1; co2 < blkMaxX[1] - 1; co2++) {
                                    arrCol = blk_a[co2][1];
                                    color[arrCol]++;
                                }
                                getBlkColor(getClr(color), 1, false);
                                for (int co3 = 1; co3 < blkMaxX[1] - 1; co3++) {
                                    arrCol = blk_a[co3][blkMaxY[1] - 2];
                                    color[arrCol]++;
                                }
                                getBlkColor(getClr(color), blkMaxY[1] - 2, false);

                                for (int co4 = 2; co4 < blkMaxX[1] - 2; co4++) {
                                    for (int co5 = 1; co5 < blkMaxY[1] - 1; co5++) {
                                        arrCol = blk_a[co4][co5];
                                        color[arrCol]++;
                                    }
                                    getBlkColor(getClr(color), co4, true);
                                }

                                for (int co6 = 2; co6 < blkMaxY[1] - 2; co6++) {
                                    for (int co7 = 1; co7 < blkMaxX[1] - 1; co7++) {
                                        arrCol = blk_a[co7][co6];
                                        color[arrCol]++;
                                    }
                                    getBlkColor(getClr(color), co6, false);
                                }

                                System.gc();
                                setSameBlk();

                                boolean isOk = false;

                                System.gc();
                                // setOtherBlk returns how many goal cells still lack the color; 0
                                // means the line is already complete, so the AI skips moving and
                                // queues code 2 to have chkMenuChg2 remove it.
                                if (setOtherBlk() == 0) {
                                    menuChgVal_a = 2;
                                    cpuAi = false;

                                    isOk = true;
                                }

                                isDual = false;
                            }

                            if (menuChgVal_a == 2) {
                            } else {
                                aiStep = 2;
                            }
                        } else {
                            if (aiLevelCnt < aiLevel) aiLevelCnt++;
                            else if (aiLevelCnt == aiLevel) aiLevelCnt = 0;
                        }
                    } else if (aiStep == 1) {
                        // Re-plan after a finished check: the previous goal color and line are
                        // kept, and only the matching cell and the missing cells are looked up
                        // again.
                        if (aiLevelCnt == 0) {
                            boolean isOk = false;

                            aiLevelCnt++;

                            setSameBlk();

                            int arrCol = 0;

                            System.gc();
                            if (setOtherBlk() == 0) {

                                menuChgVal_a = 2;
                                cpuAi = false;
                                isOk = true;
                            } else {
                                aiStep = 2;
                            }
                        } else {
                            if (aiLevelCnt < aiLevel) aiLevelCnt++;
                            else if (aiLevelCnt == aiLevel) aiLevelCnt = 0;
                        }
                    } else if (aiStep == 2) {
                        // Target choice for a goal line at second index clrLine[1]. An inner goal
                        // line is filled by pushing a same-color cell toward it; an edge goal line
                        // (1 or blkMaxY - 2) can also take the control block's color directly by a
                        // push from the adjacent border.
                        if (!lineX) {
                            if (clrLine[1] != 1 && clrLine[1] != blkMaxY[1] - 2) {
                                if (sameBlk[0] != 9 && sameBlk[1] != 9) {
                                    if (blk_a[sameBlk[0]][clrLine[1]] != clrLine[0]) {
                                        int[] iSameBlkTp = {9, 9, 9, 9};
                                        int tp11 = 0;

                                        for (int i1 = 1; i1 < blkMaxY[1] - 1; i1++) {
                                            if (blk_a[sameBlk[0]][i1] == clrLine[0]) {
                                                iSameBlkTp[tp11] = i1;
                                                tp11++;
                                            }
                                        }
                                        if (tp11 == 1) {
                                            if (clrLine[1] > sameBlk[1])
                                                setTarget(sameBlk[0], 0);
                                            else if (clrLine[1] < sameBlk[1])
                                                setTarget(sameBlk[0], blkMaxY[1] - 1);
                                        } else if (tp11 > 1) {
                                            // Several cells of the color on that line: the one
                                            // nearest the goal line, with distances compared
                                            // against the start value 9, decides the push
                                            // direction.
                                            int minY = 9;
                                            int tp13 = 0;
                                            for (int i1 = 0; i1 < tp11; i1++) {
                                                if (clrLine[1] > iSameBlkTp[i1]) {
                                                    if (clrLine[1] - iSameBlkTp[i1] < minY) {
                                                        minY = clrLine[1] - iSameBlkTp[i1];
                                                        tp13 = iSameBlkTp[i1];
                                                    }
                                                } else {
                                                    if (iSameBlkTp[i1] - clrLine[1] < minY) {
                                                        minY = iSameBlkTp[i1] - clrLine[1];
                                                        tp13 = iSameBlkTp[i1];
                                                    }
                                                }
                                            }
                                            if (clrLine[1] > tp13) setTarget(sameBlk[0], 0);
                                            else setTarget(sameBlk[0], blkMaxY[1] - 1);
                                        } else {
                                        }
                                    } else {
                                        // The crossing cell already has the color, so cells of the
                                        // second-index line sameBlk[1] are shifted along the first
                                        // index instead, with the first missing cell chgBlk_a[0]
                                        // deciding the direction; when it shares the nearest
                                        // cell's first index, the push runs along that first-index
                                        // line.
                                        int[] iSameBlkTp = {9, 9, 9, 9, 9};
                                        int tp11 = 0;

                                        for (int i1 = 1; i1 < blkMaxX[1] - 1; i1++) {
                                            if (blk_a[i1][sameBlk[1]] == clrLine[0]) {
                                                iSameBlkTp[tp11] = i1;
                                                tp11++;
                                            }
                                        }
                                        if (tp11 == 1) {
                                            if (chgBlk_a[0][0] > sameBlk[0])
                                                setTarget(0, sameBlk[1]);
                                            else if (chgBlk_a[0][0] < sameBlk[0])
                                                setTarget(blkMaxX[1] - 1, sameBlk[1]);
                                        } else if (tp11 > 1) {
                                            int maxX = 9;
                                            int tp13 = 0;
                                            for (int i1 = 0; i1 < tp11; i1++) {
                                                if (chgBlk_a[0][0] > iSameBlkTp[i1]) {
                                                    if (chgBlk_a[0][0] - iSameBlkTp[i1] < maxX) {
                                                        maxX = chgBlk_a[0][0] - iSameBlkTp[i1];
                                                        tp13 = iSameBlkTp[i1];
                                                    }
                                                } else {
                                                    if (iSameBlkTp[i1] - chgBlk_a[0][0] < maxX) {
                                                        maxX = iSameBlkTp[i1] - chgBlk_a[0][0];
                                                        tp13 = iSameBlkTp[i1];
                                                    }
                                                }
                                            }
                                            if (chgBlk_a[0][0] > tp13) setTarget(0, sameBlk[1]);
                                            else if (chgBlk_a[0][0] < tp13)
                                                setTarget(blkMaxX[1] - 1, sameBlk[1]);
                                            else if (chgBlk_a[0][0] == tp13) {
                                                if (chgBlk_a[0][1] > sameBlk[1])
                                                    setTarget(tp13, 0);
                                                else setTarget(tp13, blkMaxY[1] - 1);
                                            }
                                        } else {
                                        }
                                    }
                                } else {
                                    // No matching cell off the goal line but the control block has
                                    // the color: aim at an end of the first missing cell's
                                    // first-index line, the second-index 0 end when the block sits
                                    // on the first-index 0 side or the second-index 0 side,
                                    // otherwise the far end.
                                    if (blkM[5] == clrLine[0]) {
                                        if (blkM[3] == 0) setTarget(chgBlk_a[0][0], 0);
                                        else if (blkM[3] == blkMaxX[1] - 1)
                                            setTarget(chgBlk_a[0][0], blkMaxY[1] - 1);
                                        else if (blkM[4] == 0) setTarget(chgBlk_a[0][0], 0);
                                        else if (blkM[4] == blkMaxY[1] - 1)
                                            setTarget(chgBlk_a[0][0], blkMaxY[1] - 1);
                                    }
                                }
                            } else {
                                if (blkM[5] == clrLine[0]) {
                                    // One cell short (line length minus one, blkMaxX[1] - 3): find
                                    // whether the run covers first indexes 1..blkMaxX - 3 (tp11 1)
                                    // or 2..blkMaxX - 2 (tp11 2). A push along the goal line from
                                    // the side away from the gap shifts the run into place and
                                    // drops the control color into the freed end. Example on a
                                    // 7-wide board: run at 1..4 with another color at 5; pushing
                                    // from (0, line) moves the run to 2..5 and puts the control
                                    // color at 1.
                                    if (clrLine[2] == blkMaxX[1] - 3) {
                                        int tp11 = 0, tp12 = 0;
                                        boolean isOk = false;
                                        int cnt = 0;

                                        for (cnt = 0; cnt < 2; cnt++) {
                                            tp11 = cnt + 1;
                                            int cnt2 = 0;
                                            if (tp11 == 1) cnt2 = blkMaxX[1] - 2;
                                            else cnt2 = blkMaxX[1] - 1;
                                            isOk = true;
                                            for (int i1 = tp11; i1 < cnt2; i1++) {
                                                if (isOk && (blk_a[i1][clrLine[1]] != clrLine[0])) {
                                                    isOk = false;
                                                    break;
                                                }
                                            }
                                            if (isOk) break;
                                        }
                                        // When the control block is not yet on the needed side,
                                        // the target brings it around; tp12 is the rounded-up
                                        // midpoint (blkMaxX - 1) / 2 + (blkMaxX - 1) % 2, which is
                                        // 3 for blkMaxX 7, compared with sameBlk[0].
                                        if (isOk) {
                                            if (tp11 == 1) {
                                                if (blkM[3] == 0) setTarget(0, clrLine[1]);
                                                else if (blkM[3] == blkMaxX[1] - 1) {
                                                    if (clrLine[1] == 1)
                                                        setTarget(blkMaxX[1] - 2, clrLine[1] - 1);
                                                    else setTarget(blkMaxX[1] - 2, clrLine[1] + 1);
                                                } else if (blkM[4] == 0 || blkM[4] == blkMaxY[1] - 1) {
                                                    tp12 = (blkMaxX[1] - 1) / 2 + (blkMaxX[1] - 1) % 2;
                                                    if (tp12 >= sameBlk[0]) {
                                                        if (clrLine[1] == 1)
                                                            setTarget(blkMaxX[1] - 2, 0);
                                                        else setTarget(blkMaxX[1] - 2, blkMaxY[1] - 1);
                                                    } else setTarget(0, clrLine[1]);
                                                } else {
                                                }
                                            } else if (tp11 == 2) {
                                                if (blkM[3] == 0) {
                                                    if (clrLine[1] == 1)
                                                        setTarget(1, clrLine[1] - 1);
                                                    else setTarget(1, clrLine[1] + 1);
                                                } else if (blkM[3] == blkMaxX[1] - 1)
                                                    setTarget(blkMaxX[1] - 1, clrLine[1]);
                                                else if (blkM[4] == 0 || blkM[4] == blkMaxY[1] - 1) {
                                                    tp12 = (blkMaxX[1] - 1) / 2 + (blkMaxX[1] - 1) % 2;
                                                    if (tp12 <= sameBlk[0]) {
                                                        if (clrLine[1] == 1)
                                                            setTarget(1, 0);
                                                        else setTarget(1, blkMaxY[1] - 1);
                                                    } else setTarget(blkMaxX[1] - 1, clrLine[1]);
                                                } else {
                                                }
                                            }
                                        } else {
                                            if (clrLine[1] == 1)
                                                setTarget(chgBlk_a[0][0], 0);
                                            else if (clrLine[1] == blkMaxY[1] - 2)
                                                setTarget(chgBlk_a[0][0], blkMaxY[1] - 1);
                                        }
                                    } else {
                                        if (clrLine[1] == 1)
                                            setTarget(chgBlk_a[0][0], 0);
                                        else if (clrLine[1] == blkMaxY[1] - 2)
                                            setTarget(chgBlk_a[0][0], blkMaxY[1] - 1);
                                    }
                                } else {
                                    // Edge goal line and a control block without the color: the
                                    // matching cell is moved with the Pull2 helpers. A matching
                                    // cell at first index 1 or blkMaxX - 2 can be pushed out onto
                                    // the nearby border, where setMoveOk makes it the new control
                                    // block carrying the goal color.
                                    if (sameBlk[0] == 1) setBlkUpPull2();
                                    else if (sameBlk[0] == blkMaxX[1] - 2) setBlkDnPull2();
                                    else if (sameBlk[1] == 1) {
                                        if (blk_a[sameBlk[0]][clrLine[1]] != clrLine[0])

                                            setTarget(sameBlk[0], blkMaxY[1] - 1);
                                        else {
                                            // tp1 + tp2 is the rounded-up midpoint of blkMaxX - 1
                                            // (3 for blkMaxX 7); matching cells at or before it
                                            // are moved toward first index 0 and later ones toward
                                            // blkMaxX - 1.
                                            tp1 = (blkMaxX[1] - 1) / 2;
                                            tp2 = (blkMaxX[1] - 1) % 2;
                                            if (tp1 + tp2 == sameBlk[0]) {
                                                setBlkUpPull2();
                                            } else if (tp1 + tp2 > sameBlk[0]) {
                                                setBlkUpPull2();
                                            } else if (tp1 + tp2 < sameBlk[0]) {
                                                setBlkDnPull2();
                                            }
                                        }
                                    } else if (sameBlk[1] == blkMaxY[1] - 2) {
                                        if (blk_a[sameBlk[0]][clrLine[1]] != clrLine[0])
                                            setTarget(sameBlk[0], 0);
                                        else {
                                            tp1 = (blkMaxX[1] - 1) / 2;
                                            tp2 = (blkMaxX[1] - 1) % 2;
                                            if (tp1 + tp2 == sameBlk[0]) {
                                                setBlkUpPull2();
                                            } else if (tp1 + tp2 > sameBlk[0]) {
                                                setBlkUpPull2();
                                            } else if (tp1 + tp2 < sameBlk[0]) {
                                                setBlkDnPull2();
                                            }
                                        }
                                    } else {
                                        // Inner matching cell whose crossing cell on the goal line
                                        // lacks the color: its first-index line is pushed toward
                                        // the goal line, raising the second index with
                                        // setBlkRgPull2 or lowering it with setBlkLfPull2.
                                        if (blk_a[sameBlk[0]][clrLine[1]] != clrLine[0]) {
                                            if (sameBlk[1] < clrLine[1])
                                                setBlkRgPull2();
                                            else if (sameBlk[1] > clrLine[1])
                                                setBlkLfPull2();
                                        } else {
                                            tp1 = (blkMaxX[1] - 1) / 2;
                                            tp2 = (blkMaxX[1] - 1) % 2;
                                            if (tp1 + tp2 == sameBlk[0]) {
                                                setBlkUpPull2();
                                            } else if (tp1 + tp2 > sameBlk[0]) {
                                                setBlkUpPull2();
                                            } else if (tp1 + tp2 < sameBlk[0]) {
                                                setBlkDnPull2();
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            // Mirror of the branch above for a goal line at first index
                            // clrLine[1]: the roles of the two indexes swap and the helpers
                            // without the 2 suffix are used.
                            if (lineX) {
                                if (clrLine[1] != 1 && clrLine[1] != blkMaxX[1] - 2) {
                                    if (sameBlk[0] != 9 && sameBlk[1] != 9) {
                                        if (blk_a[clrLine[1]][sameBlk[1]] != clrLine[0]) {
                                            int[] iSameBlkTp = {9, 9, 9, 9};
                                            int tp11 = 0;

                                            for (int i1 = 1; i1 < blkMaxX[1] - 1; i1++) {
                                                if (blk_a[i1][sameBlk[1]] == clrLine[0]) {
                                                    iSameBlkTp[tp11] = i1;
                                                    tp11++;
                                                }
                                            }

                                            if (tp11 == 1) {
                                                if (clrLine[1] > sameBlk[0])
                                                    setTarget(0, sameBlk[1]);
                                                else if (clrLine[1] < sameBlk[0])
                                                    setTarget(blkMaxX[1] - 1, sameBlk[1]);
                                            } else if (tp11 > 1) {
                                                int maxX = 9;
                                                int tp13 = 0;
                                                for (int i1 = 0; i1 < tp11; i1++) {
                                                    if (clrLine[1] > iSameBlkTp[i1]) {
                                                        if (clrLine[1] - iSameBlkTp[i1] < maxX) {
                                                            maxX = clrLine[1] - iSameBlkTp[i1];
                                                            tp13 = iSameBlkTp[i1];
                                                        }
                                                    } else {
                                                        if (iSameBlkTp[i1] - clrLine[1] < maxX) {
                                                            maxX = iSameBlkTp[i1] - clrLine[1];
                                                            tp13 = iSameBlkTp[i1];
                                                        }
                                                    }
                                                }
                                                if (clrLine[1] > tp13) setTarget(0, sameBlk[1]);
                                                else setTarget(blkMaxX[1] - 1, sameBlk[1]);
                                            } else {
                                            }
                                        } else {
                                            int[] iSameBlkTp = {9, 9, 9, 9, 9};
                                            int tp11 = 0;

                                            for (int i1 = 1; i1 < blkMaxY[1] - 1; i1++) {
                                                if (blk_a[sameBlk[0]][i1] == clrLine[0]) {
                                                    iSameBlkTp[tp11] = i1;
                                                    tp11++;
                                                }
                                            }

                                            if (tp11 == 1) {
                                                if (chgBlk_a[0][1] > sameBlk[1])
                                                    setTarget(sameBlk[0], 0);
                                                else if (chgBlk_a[0][1] < sameBlk[1])
                                                    setTarget(sameBlk[0], blkMaxY[1] - 1);
                                            } else if (tp11 > 1) {
                                                int maxY = 9;
                                                int tp13 = 0;
                                                for (int i1 = 0; i1 < tp11; i1++) {
                                                    if (chgBlk_a[0][1] > iSameBlkTp[i1]) {
                                                        if (chgBlk_a[0][1] - iSameBlkTp[i1] < maxY) {
                                                            maxY = chgBlk_a[0][1] - iSameBlkTp[i1];
                                                            tp13 = iSameBlkTp[i1];
                                                        }
                                                    } else {
                                                        if (iSameBlkTp[i1] - chgBlk_a[0][1] < maxY) {
                                                            maxY = iSameBlkTp[i1] - chgBlk_a[0][1];
                                                            tp13 = iSameBlkTp[i1];
                                                        }
                                                    }
                                                }
                                                if (chgBlk_a[0][1] > tp13) setTarget(sameBlk[0], 0);
                                                else if (chgBlk_a[0][1] < tp13)
                                                    setTarget(sameBlk[0], blkMaxY[1] - 1);
                                                else if (chgBlk_a[0][1] == tp13) {
                                                    if (chgBlk_a[0][0] > sameBlk[0])
                                                        setTarget(0, tp13);
                                                    else setTarget(blkMaxX[1] - 1, tp13);
                                                }
                                            } else {
                                            }
                                        }
                                    } else {
                                        if (blkM[5] == clrLine[0]) {
                                            if (blkM[3] == 0) setTarget(0, chgBlk_a[0][1]);
                                            else if (blkM[3] == blkMaxX[1] - 1)
                                                setTarget(blkMaxX[1] - 1, chgBlk_a[0][1]);
                                            else if (blkM[4] == 0) setTarget(0, chgBlk_a[0][1]);
                                            else if (blkM[4] == blkMaxY[1] - 1)
                                                setTarget(blkMaxX[1] - 1, chgBlk_a[0][1]);
                                        }
                                    }
                                } else {
                                    if (blkM[5] == clrLine[0]) {
                                        if (clrLine[2] == blkMaxY[1] - 3) {
                                            int tp11 = 0, tp12 = 0;
                                            boolean isOk = false;
                                            int cnt = 0;

                                            for (cnt = 0; cnt < 2; cnt++) {
                                                tp11 = cnt + 1;
                                                int cnt2 = 0;
                                                if (tp11 == 1) cnt2 = blkMaxY[1] - 2;
                                                else cnt2 = blkMaxY[1] - 1;
                                                isOk = true;
                                                for (int i1 = tp11; i1 < cnt2; i1++) {
                                                    if (isOk && (blk_a[clrLine[1]][i1] != clrLine[0])) {
                                                        isOk = false;
                                                        break;
                                                    }
                                                }
                                                if (isOk) break;
                                            }
                                            if (isOk) {
                                                if (tp11 == 1) {
                                                    if (blkM[4] == 0) setTarget(clrLine[1], 0);
                                                    else if (blkM[4] == blkMaxY[1] - 1) {
                                                        if (clrLine[1] == 1)
                                                            setTarget(clrLine[1] - 1, blkMaxY[1] - 2);
                                                        else
                                                            setTarget(clrLine[1] + 1, blkMaxY[1] - 2);
                                                    } else if (blkM[3] == 0 || blkM[3] == blkMaxX[1] - 1) {
                                                        tp12 = (blkMaxY[1] - 1) / 2 + (blkMaxY[1] - 1) % 2;
                                                        if (tp12 >= sameBlk[1]) {
                                                            if (clrLine[1] == 1)
                                                                setTarget(0, blkMaxY[1] - 2);
                                                            else setTarget(blkMaxX[1] - 1, blkMaxY[1] - 2);
                                                        } else setTarget(clrLine[1], 0);
                                                    } else {
                                                    }
                                                } else if (tp11 == 2) {
                                                    if (blkM[4] == 0) {
                                                        if (clrLine[1] == 1)
                                                            setTarget(clrLine[1] - 1, 1);
                                                        else setTarget(clrLine[1] + 1, 1);
                                                    } else if (blkM[4] == blkMaxY[1] - 1)
                                                        setTarget(clrLine[1], blkMaxY[1] - 1);
                                                    else if (blkM[3] == 0 || blkM[3] == blkMaxX[1] - 1) {
                                                        tp12 = (blkMaxY[1] - 1) / 2 + (blkMaxY[1] - 1) % 2;
                                                        if (tp12 <= sameBlk[1]) {
                                                            if (clrLine[1] == 1)
                                                                setTarget(0, 1);
                                                            else setTarget(blkMaxX[1] - 1, 1);
                                                        } else setTarget(clrLine[1], blkMaxY[1] - 1);
                                                    } else {
                                                    }
                                                }
                                            } else {
                                                if (clrLine[1] == 1)
                                                    setTarget(0, chgBlk_a[0][1]);
                                                else if (clrLine[1] == blkMaxX[1] - 2)
                                                    setTarget(blkMaxX[1] - 1, chgBlk_a[0][1]);
                                            }
                                        } else {
                                            if (clrLine[1] == 1)
                                                setTarget(0, chgBlk_a[0][1]);
                                            else if (clrLine[1] == blkMaxX[1] - 2)
                                                setTarget(blkMaxX[1] - 1, chgBlk_a[0][1]);
                                        }
                                    } else {
                                        if (sameBlk[0] == 1) {
                                            if (blk_a[clrLine[1]][sameBlk[1]] != clrLine[0])

                                                setTarget(blkMaxX[1] - 1, sameBlk[1]);
                                            else {
                                                tp1 = (blkMaxY[1] - 1) / 2;
                                                tp2 = (blkMaxY[1] - 1) % 2;
                                                if (tp1 + tp2 == sameBlk[1]) {
                                                    setBlkLfPull();
                                                } else if (tp1 + tp2 > sameBlk[1]) {
                                                    setBlkLfPull();
                                                } else if (tp1 + tp2 < sameBlk[1]) {
                                                    setBlkRgPull();
                                                }
                                            }
                                        } else if (sameBlk[0] == blkMaxX[1] - 2) {
                                            if (blk_a[clrLine[1]][sameBlk[1]] != clrLine[0])
                                                setTarget(0, sameBlk[1]);
                                            else {
                                                tp1 = (blkMaxY[1] - 1) / 2;
                                                tp2 = (blkMaxY[1] - 1) % 2;
                                                if (tp1 + tp2 == sameBlk[1]) {
                                                    setBlkLfPull();
                                                } else if (tp1 + tp2 > sameBlk[1]) {
                                                    setBlkLfPull();
                                                } else if (tp1 + tp2 < sameBlk[1]) {
                                                    setBlkRgPull();
                                                }
                                            }
                                        } else if (sameBlk[1] == 1) setBlkLfPull();
                                        else if (sameBlk[1] == blkMaxY[1] - 2) setBlkRgPull();
                                        else {
                                            if (blk_a[clrLine[1]][sameBlk[1]] != clrLine[0]) {
                                                if (sameBlk[0] < clrLine[1])

                                                    setBlkDnPull();
                                                else if (sameBlk[0] > clrLine[1])
                                                    setBlkUpPull();
                                            } else {
                                                tp1 = (blkMaxY[1] - 1) / 2;
                                                tp2 = (blkMaxY[1] - 1) % 2;
                                                if (tp1 + tp2 == sameBlk[1]) {
                                                    setBlkLfPull();
                                                } else if (tp1 + tp2 > sameBlk[1]) {
                                                    setBlkLfPull();
                                                } else if (tp1 + tp2 < sameBlk[1]) {
                                                    setBlkRgPull();
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    } else if (aiStep == 3) {
                        // Step 3 acts on every fourth frame. While the player's push effect
                        // (itemRun[1]) holds the computer, each such tick only counts toward the
                        // 10 that end it.
                        if (aiMoveCnt == 3) {
                            aiMoveCnt = 0;
                            if (itemRun[1]) {
                                itemPushCnt[1]++;
                            } else {
                                // At the target the block pushes; setMoveOk queues code 2, and
                                // chkMenuChg2 keeps cpuAi off until the check ends.
                                if (target[0] == blkM[3] && target[1] == blkM[4]) {
                                    setMoveOk(1);
                                } else {
                                    // 목표 위치까지 외곽을 따라 가까운 방향으로 이동
                                    if (target[0] == 0) {
                                        if (blkM[3] == 0) {
                                            if (target[1] > blkM[4]) setMoveRG(1);
                                            else setMoveLF(1);
                                        } else {
                                            if (blkM[4] == 0)
                                                setMoveRG(1);
                                            else if (blkM[4] == blkMaxY[1] - 1)
                                                setMoveLF(1);
                                            else {
                                                tp1 = (blkMaxY[1] - 1) / 2;
                                                tp2 = (blkMaxY[1] - 1) % 2;
                                                if (blkM[4] <= tp1 + tp2) setMoveRG(1);
                                                else setMoveLF(1);
                                            }
                                        }
                                    } else if (target[0] == blkMaxX[1] - 1) {
                                        if (blkM[3] == blkMaxX[1] - 1) {
                                            if (target[1] > blkM[4]) setMoveLF(1);
                                            else setMoveRG(1);
                                        } else {
                                            if (blkM[4] == 0)
                                                setMoveLF(1);
                                            else if (blkM[4] == blkMaxY[1] - 1)
                                                setMoveRG(1);
                                            else {
                                                tp1 = (blkMaxY[1] - 1) / 2;
                                                tp2 = (blkMaxY[1] - 1) % 2;
                                                if (blkM[4] <= tp1 + tp2) setMoveLF(1);
                                                else setMoveRG(1);
                                            }
                                        }
                                    } else if (target[1] == 0) {
                                        if (blkM[4] == 0) {
                                            if (target[0] > blkM[3]) setMoveLF(1);
                                            else setMoveRG(1);
                                        } else {
                                            if (blkM[3] == 0)
                                                setMoveLF(1);
                                            else if (blkM[3] == blkMaxX[1] - 1)
                                                setMoveRG(1);
                                            else {
                                                tp1 = (blkMaxX[1] - 1) / 2;
                                                tp2 = (blkMaxX[1] - 1) % 2;
                                                if (blkM[3] <= tp1 + tp2) setMoveLF(1);
                                                else setMoveRG(1);
                                            }
                                        }
                                    } else if (target[1] == blkMaxY[1] - 1) {
                                        if (blkM[4] == blkMaxY[1] - 1) {
                                            if (target[0] > blkM[3]) setMoveRG(1);
                                            else setMoveLF(1);
                                        } else {
                                            if (blkM[3] == 0)
                                                setMoveRG(1);
                                            else if (blkM[3] == blkMaxX[1] - 1)
                                                setMoveLF(1);
                                            else {
                                                tp1 = (blkMaxX[1] - 1) / 2;
                                                tp2 = (blkMaxX[1] - 1) % 2;
                                                if (blkM[3] <= tp1 + tp2) setMoveRG(1);
                                                else setMoveLF(1);
                                            }
                                        }
                                    }
                                }
                            }
                        } else {
                            if (aiMoveCnt < 3) aiMoveCnt++;
                        }
                    }
                }
            }
        }
    }

    /**
     * Counts the goal cells still lacking the goal color as line length minus clrLine[2] and
     * records their positions in chgBlk_a in scan order, so the returned count relies on
     * clrLine[2] being current. chgBlk_a has four slots, and the catch ends the scan if more
     * positions are found.
     */
    public int setOtherBlk() {
        int tp1 = 0, tp0 = 0;
        int tp2;

        if (lineX) tp2 = blkMaxY[1] - 2 - clrLine[2];
        else tp2 = blkMaxX[1] - 2 - clrLine[2];

        try {
            if (lineX) {
                for (int i1 = 1; i1 < blkMaxY[1] - 1; i1++) {
                    if (blk_a[clrLine[1]][i1] != clrLine[0]) {
                        chgBlk_a[tp0][0] = clrLine[1];
                        chgBlk_a[tp0][1] = i1;
                        tp0++;
                    }
                }
            } else {
                for (int i1 = 1; i1 < blkMaxX[1] - 1; i1++) {
                    if (blk_a[i1][clrLine[1]] != clrLine[0]) {
                        chgBlk_a[tp0][0] = i1;
                        chgBlk_a[tp0][1] = clrLine[1];
                        tp0++;
                    }
                }
            }
        } catch (Exception e) {
        }

        return tp2;
    }

    /**
     * Finds a goal-color cell outside the goal line for the AI to move: up to five matches are
     * collected in scan order and the first is taken. If there is none and the control block lacks
     * the color too, setSameBlkSub2 replaces the whole goal; otherwise clrLine[2] is recounted
     * from the board so setOtherBlk works on current numbers.
     */
    public void setSameBlk() {
        int tp1 = 0, tp2 = 0, tp3 = 0;

        sameBlk[0] = 9;
        sameBlk[1] = 9;

        tp2 = 0;
        sameBlk[0] = 9;
        sameBlk[1] = 9;
        try {
            for (int i1 = 0; i1 < 5; i1++) {
                tssbk[i1][0] = 9;
                tssbk[i1][1] = 9;
            }
        } catch (Exception e) {
        }

        if (lineX) {
            for (int x = 1; x < blkMaxX[1] - 1; x++) {
                for (int y = 1; y < blkMaxY[1] - 1; y++) {
                    if (x != clrLine[1]) {
                        tp1 = blk_a[x][y];
                        if (tp1 == clrLine[0]) {
                            tssbk[tp2][0] = x;
                            tssbk[tp2][1] = y;
                            tp2++;
                        }
                    }
                }
            }
        } else {
            for (int x = 1; x < blkMaxX[1] - 1; x++) {
                for (int y = 1; y < blkMaxY[1] - 1; y++) {
                    if (y != clrLine[1]) {
                        tp1 = blk_a[x][y];
                        if (tp1 == clrLine[0]) {
                            tssbk[tp2][0] = x;
                            tssbk[tp2][1] = y;
                            tp2++;
                        }
                    }
                }
            }
        }

        tp2 = 0;

        for (int i1 = 0; i1 < 5; i1++) {
            if (tssbk[i1][0] != 9) {
                sameBlk[0] = tssbk[i1][0];
                sameBlk[1] = tssbk[i1][1];
            }
            // When the control block already carries the goal color the loop stops after the first
            // slot, whether or not that slot holds a match.
            if (sameBlk[0] != 9 || (blkM[5] == clrLine[0])) break;
        }

        if (sameBlk[0] == 9 && sameBlk[1] == 9 && blkM[5] != clrLine[0]) {
            setSameBlkSub2();
        } else {
            if (lineX) {
                for (int i1 = 1; i1 < blkMaxY[1] - 1; i1++) {
                    tp1 = blk_a[clrLine[1]][i1];
                    if (tp1 == clrLine[0]) tp2++;
                }
                tp3 = tp2;
                clrLine[2] = tp3;
            } else {
                for (int i1 = 1; i1 < blkMaxX[1] - 1; i1++) {
                    tp1 = blk_a[i1][clrLine[1]];
                    if (tp1 == clrLine[0]) tp2++;
                }
                tp3 = tp2;
                clrLine[2] = tp3;
            }
        }
    }

    /**
     * Fallback goal: the color with the most remaining cells in totClrCnt, the lowest index on
     * ties and color 0 when every count is 0. The goal line runs through a cell of that color in
     * the orientation with the shorter lines (second-index lines when both are equal); clrLine[2]
     * is recounted, a matching cell off the line is chosen, and setOtherBlk fills chgBlk_a.
     */
    public void setSameBlkSub2() {
        System.gc();
        int tp1 = 0, tp2 = 0, tp3 = 0;
        int maxRand = 0;

        for (int i1 = 0; i1 < 5; i1++) {
            if (maxRand < totClrCnt[i1]) {
                maxRand = totClrCnt[i1];
                tp3 = i1;
            }
        }

        for (int x = 1; x < blkMaxX[1] - 1; x++) {
            for (int y = 1; y < blkMaxY[1] - 1; y++) {
                tp1 = blk_a[x][y];
                if (tp1 == tp3) {
                    if (blkMaxX[1] > blkMaxY[1]) {
                        lineX = true;
                        clrLine[0] = tp3;
                        clrLine[1] = x;
                    } else {
                        lineX = false;
                        clrLine[0] = tp3;
                        clrLine[1] = y;
                    }
                    // This break leaves only the inner loop, so every later first-index line that
                    // holds the color overwrites the choice; the goal ends in the last such line,
                    // at its first matching cell.
                    break;
                }
            }
        }

        tp2 = 0;

        if (lineX) {
            for (int i1 = 1; i1 < blkMaxY[1] - 1; i1++) {
                tp1 = blk_a[clrLine[1]][i1];
                if (tp1 == clrLine[0]) tp2++;
                else {
                }
            }
            tp3 = tp2;
            clrLine[2] = tp3;

        } else {
            for (int i1 = 1; i1 < blkMaxX[1] - 1; i1++) {
                tp1 = blk_a[i1][clrLine[1]];
                if (tp1 == clrLine[0]) tp2++;
            }
            tp3 = tp2;
            clrLine[2] = tp3;
        }

        tp2 = 0;
        int[][] iSS = new int[5][2];

        sameBlk[0] = 9;
        sameBlk[1] = 9;

        if (iSS == null) iSS = new int[5][2];

        for (int i1 = 0; i1 < 5; i1++) {
            iSS[i1][0] = 9;
            iSS[i1][1] = 9;
        }

        if (lineX) {
            for (int x = 1; x < blkMaxX[1] - 1; x++) {
                for (int y = 1; y < blkMaxY[1] - 1; y++) {
                    if (x != clrLine[1]) {
                        tp1 = blk_a[x][y];
                        if (tp1 == clrLine[0]) {
                            iSS[tp2][0] = x;
                            iSS[tp2][1] = y;
                            tp2++;
                        }
                    }
                }
            }
        } else {
            for (int x = 1; x < blkMaxX[1] - 1; x++) {
                for (int y = 1; y < blkMaxY[1] - 1; y++) {
                    if (y != clrLine[1]) {
                        tp1 = blk_a[x][y];
                        if (tp1 == clrLine[0]) {
                            iSS[tp2][0] = x;
                            iSS[tp2][1] = y;
                            tp2++;
                        }
                    }
                }
            }
        }

        tp2 = 0;

        for (int i1 = 0; i1 < 5; i1++) {
            if (iSS[i1][0] != 9) {
                sameBlk[0] = iSS[i1][0];
                sameBlk[1] = iSS[i1][1];
            }
            // Keeps the latest match but stops at the first one lying on an edge line (index 1 or
            // max - 2).
            if ((iSS[i1][0] == 1) || (iSS[i1][0] == blkMaxX[1] - 2) || (iSS[i1][1] == 1) || (iSS[i1][1] == blkMaxY[1] - 2))
                break;
        }

        System.gc();
        setOtherBlk();
    }

    /**
     * Every new target restarts move pacing and switches the AI to walking the ring (step 3).
     */
    public void setTarget(int x, int y) {
        target[0] = x;
        target[1] = y;
        aiStep = 3;
        aiMoveCnt = 0;
    }

    /**
     * Target for lowering sameBlk's first index toward a first-index goal line: a push from
     * blkMaxX - 1 along its second-index line. When the control block already sits on the
     * first-index 0 side, a push into the neighboring second-index line (sameBlk[1] + 1, then - 1)
     * is used instead if that line is inner and its cell on the goal line lacks the color.
     */
    public void setBlkUpPull() {
        if (blkM[3] == 0) {
            if (sameBlk[1] + 1 != blkMaxY[1] - 1 && blk_a[clrLine[1]][sameBlk[1] + 1] != clrLine[0]) {
                setTarget(0, sameBlk[1] + 1);
            } else if (sameBlk[1] - 1 != 0 && blk_a[clrLine[1]][sameBlk[1] - 1] != clrLine[0]) {
                setTarget(0, sameBlk[1] - 1);
            } else {
                setTarget(blkMaxX[1] - 1, sameBlk[1]);
            }
        } else setTarget(blkMaxX[1] - 1, sameBlk[1]);
    }

    /**
     * Mirror of setBlkUpPull for raising sameBlk's first index: the basic target is a push from
     * first index 0, and from the blkMaxX - 1 side a neighboring line is used when its cells on
     * the goal line and beside sameBlk lack the color.
     */
    public void setBlkDnPull() {
        if (blkM[3] == blkMaxX[1] - 1) {
            if (sameBlk[1] + 1 != blkMaxY[1] - 1 && blk_a[clrLine[1]][sameBlk[1] + 1] != clrLine[0] && blk_a[sameBlk[0]][sameBlk[1] + 1] != clrLine[0]) {
                setTarget(blkMaxX[1] - 1, sameBlk[1] + 1);
            } else if (sameBlk[1] - 1 != 0 && blk_a[clrLine[1]][sameBlk[1] - 1] != clrLine[0] && blk_a[sameBlk[0]][sameBlk[1] - 1] != clrLine[0] && blk_a[sameBlk[0] + 1][sameBlk[1] - 1] != clrLine[0]) {
                setTarget(blkMaxX[1] - 1, sameBlk[1] - 1);
            } else {
                setTarget(0, sameBlk[1]);
            }
        } else setTarget(0, sameBlk[1]);
    }


    /**
     * Lowers sameBlk's second index with a push from blkMaxY - 1 along its first-index line; from
     * the second-index 0 side a neighboring first-index line is used first when it is inner and is
     * not the goal line.
     */
    public void setBlkLfPull() {
        if (blkM[4] == 0) {
            if (sameBlk[0] + 1 != blkMaxX[1] - 1 && sameBlk[0] + 1 != clrLine[1]) {
                setTarget(sameBlk[0] + 1, 0);
            } else if (sameBlk[0] - 1 != 0 && sameBlk[0] - 1 != clrLine[1]) {
                setTarget(sameBlk[0] - 1, 0);
            } else {
                setTarget(sameBlk[0], blkMaxY[1] - 1);
            }
        } else setTarget(sameBlk[0], blkMaxY[1] - 1);
    }


    /**
     * Mirror of setBlkLfPull: raises sameBlk's second index with a push from second index 0,
     * trying neighboring lines on the blkMaxY - 1 side first.
     */
    public void setBlkRgPull() {
        if (blkM[4] == blkMaxY[1] - 1) {
            if (sameBlk[0] + 1 != blkMaxX[1] - 1 && sameBlk[0] + 1 != clrLine[1]) {
                setTarget(sameBlk[0] + 1, blkMaxY[1] - 1);
            } else if (sameBlk[0] - 1 != 0 && sameBlk[0] - 1 != clrLine[1]) {
                setTarget(sameBlk[0] - 1, blkMaxY[1] - 1);
            } else {
                setTarget(sameBlk[0], 0);
            }
        } else setTarget(sameBlk[0], 0);
    }

    /**
     * Pull helper for a second-index goal line (lineX false): like setBlkUpPull, but a neighboring
     * line is rejected when it is the goal line itself rather than by the color of its goal cell.
     */
    public void setBlkUpPull2() {
        if (blkM[3] == 0) {
            if (sameBlk[1] + 1 != blkMaxY[1] - 1 && sameBlk[1] + 1 != clrLine[1]) {
                setTarget(0, sameBlk[1] + 1);
            } else if (sameBlk[1] - 1 != 0 && sameBlk[1] - 1 != clrLine[1]) {
                setTarget(0, sameBlk[1] - 1);
            } else setTarget(blkMaxX[1] - 1, sameBlk[1]);
        } else setTarget(blkMaxX[1] - 1, sameBlk[1]);
    }


    /**
     * Mirror of setBlkUpPull2 that raises sameBlk's first index, also checking the neighboring
     * cells beside sameBlk before using them.
     */
    public void setBlkDnPull2() {
        if (blkM[3] == blkMaxX[1] - 1) {
            if (sameBlk[1] + 1 != blkMaxY[1] - 1 && sameBlk[1] + 1 != clrLine[1] && blk_a[sameBlk[0]][sameBlk[1] + 1] != clrLine[0]) {
                setTarget(blkMaxX[1] - 1, sameBlk[1] + 1);
            } else if (sameBlk[1] - 1 != 0 && sameBlk[1] - 1 != clrLine[1] && blk_a[sameBlk[0]][sameBlk[1] - 1] != clrLine[0] && blk_a[sameBlk[0] + 1][sameBlk[1] - 1] != clrLine[0]) {
                setTarget(blkMaxX[1] - 1, sameBlk[1] - 1);
            } else {
                setTarget(0, sameBlk[1]);
            }
        } else setTarget(0, sameBlk[1]);
    }

    /**
     * Lowers sameBlk's second index for a second-index goal line; a neighboring first-index line
     * is used only when its cell on the goal line lacks the color.
     */
    public void setBlkLfPull2() {
        if (blkM[4] == 0) {
            if (sameBlk[0] + 1 != blkMaxX[1] - 1 && (blk_a[sameBlk[0] + 1][clrLine[1]] != clrLine[0])) {
                setTarget(sameBlk[0] + 1, 0);
            } else if (sameBlk[0] - 1 != 0 && blk_a[sameBlk[0] - 1][clrLine[1]] != clrLine[0]) {
                setTarget(sameBlk[0] - 1, 0);
            } else {
                setTarget(sameBlk[0], blkMaxY[1] - 1);
            }
        } else setTarget(sameBlk[0], blkMaxY[1] - 1);
    }

    /**
     * Mirror of setBlkLfPull2 that raises sameBlk's second index, with the same neighbor checks on
     * the blkMaxY - 1 side.
     */
    public void setBlkRgPull2() {
        if (blkM[4] == blkMaxY[1] - 1) {
            if (sameBlk[0] + 1 != blkMaxX[1] - 1 && (blk_a[sameBlk[0] + 1][clrLine[1]] != clrLine[0])) {
                setTarget(sameBlk[0] + 1, blkMaxY[1] - 1);
            } else if (sameBlk[0] - 1 != 0 && blk_a[sameBlk[0] - 1][clrLine[1]] != clrLine[0]) {
                setTarget(sameBlk[0] - 1, blkMaxY[1] - 1);
            } else {
                setTarget(sameBlk[0], 0);
            }
        } else setTarget(sameBlk[0], 0);
    }

    /**
     * Decides the round and, on a player win, raises gm.topScore for the game type, adjusts the
     * computer's wait aiLevel and picks the next opponent. Type 0 compares set counts: equal is a
     * draw, more for the player is a win, fewer a loss.
     */
    public void setGameOver()     //게임 결과 판정
    {
        // A fresh dwl array is made for every game over, so no result flag carries over from the
        // previous round.
        dwl = new boolean[3];

        if (gm.gType == 0) {
            if (setPt[0] == setPt[1]) {          //무승부
                dwl[0] = true;
                iResult = gm.setImg("/img/play/end_0");
            } else if (setPt[0] > setPt[1]) {     //플레이어 승
                dwl[1] = true;
                iResult = gm.setImg("/img/play/end_1");
                gm.topScore[0]++;
                // In aiLoop mode the wait is rolled as gm.setRand(3) + 3 on every win; otherwise
                // it drops by one on each opponent whose gm.nick_a + 1 is a multiple of 5, and
                // such a win at 3 starts aiLoop. Example: from the initial 14, eleven such wins
                // bring aiLevel to 3.
                if (aiLoop) {
                    rand = gm.setRand(3) + 3;
                    aiLevel = rand;
                    aiLevelCnt = 0;
                } else {
                    if ((gm.nick_a + 1) % 5 == 0) {
                        if (aiLevel == 3) {
                            aiLoop = true;
                            rand = gm.setRand(3) + 3;
                            aiLevel = rand;
                            aiLevelCnt = 0;
                        } else {
                            if (aiLevel > 3) {
                                aiLevel--;
                                aiLevelCnt = 0;
                            }
                        }
                    } else {
                        aiLevelCnt = 0;
                    }
                }

                // The next opponent is gm.nick_a + 1 up to 59; after that, or once aiLoop is on,
                // it is drawn with gm.setRand(60).
                if (gm.nick_a != 59 && !aiLoop) {
                    gm.nick_a++;
                } else {
                    aiLoop = true;
                    gm.nick_a = gm.setRand(60);
                }
            } else if (setPt[0] < setPt[1]) {
                dwl[2] = true;
                iResult = gm.setImg("/img/play/end_2");
            }
        } else if (gm.gType == 1) {
            // Type 1 winner is the side whose setPt reached 0 while the other still has points,
            // and both at 0 is a draw. The aiLevel rules match type 0 except that in aiLoop mode
            // the wait is re-rolled only on every fifth opponent.
            if (setPt[0] == 0 && setPt[1] > 0) {     //플레이어 승
                dwl[1] = true;
                iResult = gm.setImg("/img/play/end_1");
                gm.topScore[1]++;
                if ((gm.nick_a + 1) % 5 == 0) {
                    if (aiLevel == 3 || aiLoop) {
                        aiLoop = true;
                        rand = gm.setRand(3) + 3;
                        aiLevel = rand;
                        aiLevelCnt = 0;
                    } else {
                        if (aiLevel > 3) {
                            aiLevel--;
                            aiLevelCnt = 0;
                        }
                    }
                } else {
                    aiLevelCnt = 0;
                }

                if (gm.nick_a != 59 && !aiLoop) {
                    gm.nick_a++;
                } else {
                    aiLoop = true;
                    gm.nick_a = gm.setRand(60);
                }
            } else if (setPt[0] > 0 && setPt[1] == 0) {
                dwl[2] = true;
                iResult = gm.setImg("/img/play/end_2");
            } else if (setPt[0] == 0 && setPt[1] == 0) {
                dwl[0] = true;
                iResult = gm.setImg("/img/play/end_0");
            }
        }
    }

    /**
     * Cancels all four effects earned by side tp1 and parks their timers; the opposite side's
     * itemPushCnt is zeroed because presses against tp1's push effect are counted there.
     */
    public void setItemEffectInit(int tp1) {
        for (int i1 = 0; i1 < 4; i1++) {
            itemRun[i1 + tp1 * 4] = false;
        }
        itemBubbleCnt[tp1] = 99;
        itemPushCnt[1 - tp1] = 0;
        oneSetCnt[tp1] = 9;
        threeBlk[tp1] = 9;
    }


/********************************************************************
                        그림 그리기
********************************************************************/

    public void dBtlChar()    // 대결 캐릭터 그리기
    {
        // Draws up to six name images per side, the player's row at y 72 and the opponent's at y
        // 26, 13 pixels apart, then the VS, battle and gm.iBtn[4] images.
        for (int i = 0; i < 6; i++) {
            if (iChar[i] != null) g.drawImage(iChar[i], 50 + i * 13, 72, Graphics.LEFT | Graphics.TOP);
            if (iChar[i + 8] != null) g.drawImage(iChar[i + 8], 50 + i * 13, 26, Graphics.LEFT | Graphics.TOP);
        }

        g.drawImage(iVs, width / 2, 37, Graphics.HCENTER | Graphics.TOP);
        g.drawImage(iBattle, width / 2, 113, Graphics.HCENTER | Graphics.TOP);
        g.drawImage(gm.iBtn[4], width / 2, 130, Graphics.HCENTER | Graphics.TOP);
    }

    /**
     * Clears the screen to dark gray and draws the four corner brackets, the tiled background
     * strips and the bottom menu labels; it runs first in every play frame, so it erases the
     * previous frame.
     */
    public void dBg()  // 게임중 백그라운드
    {
        g.setColor(0x393939);
        g.fillRect(0, 0, width, height);

        //Arrow
        g.drawImage(iArrow[0], 18, 100, Graphics.LEFT | Graphics.TOP);    //왼쪽위
        g.drawImage(iArrow[1], 144, 100, Graphics.LEFT | Graphics.TOP);    //오른쪽위
        g.drawImage(iArrow[2], 144, 167, Graphics.LEFT | Graphics.TOP);    //오른쪽아래
        g.drawImage(iArrow[3], 18, 167, Graphics.LEFT | Graphics.TOP);    //왼쪽아래

        //BackGround
        g.drawImage(iBg[0], 0, -40, Graphics.LEFT | Graphics.TOP);
        g.drawImage(iBg[0], 0, 37, Graphics.LEFT | Graphics.TOP);
        g.drawImage(iBg[0], 0, 171, Graphics.LEFT | Graphics.TOP);

        g.drawImage(iBg[1], 112, -40, Graphics.LEFT | Graphics.TOP);
        g.drawImage(iBg[1], 112, 39, Graphics.LEFT | Graphics.TOP);
        g.drawImage(iBg[1], 112, 177, Graphics.LEFT | Graphics.TOP);

        //메뉴
        g.drawImage(imenu[0], 5, 192, Graphics.LEFT | Graphics.TOP);
        if (gm.gPause) g.drawImage(imenu[2], 110, 192, Graphics.LEFT | Graphics.TOP);
        else g.drawImage(imenu[1], 120, 192, Graphics.LEFT | Graphics.TOP);
    }

    /**
     * Reveal animation: the board appears through a square window that grows each stage. A 7-wide
     * board uses windows 2..4, 1..5 and 0..6 for counter values 0–2, 3–5 and 6–8, a 6-wide board
     * 1..4 and 0..5. Cells at least two inside the window show their color, the ring just inside
     * shows reveal frame tCnt % 3, and the window's outer ring is drawn gray.
     */
    public void dShowBlock(int player)   // Block 등장 그리기
    {
        int y1 = 0, y2 = 0, tp1 = 0, tp2 = 0, w = 14, h = 7;
        int tCnt;

        if (player == 1) {
            w = 8;
            h = 4;
        }

        tBlk = new int[blkMaxX[0]][blkMaxY[0]];
        dx = 0;
        dy = 0;
        if (player == 0) {
            tCnt = showCnt;
            tBlk = blk;
        } else {
            tCnt = showCnt_a;
            tBlk = blk_a;
        }

        if (blkMaxX[player] == 7) {
            if (tCnt <= 2) {
                y1 = 2;
                y2 = 4;
                setBlkStartXY(0 + player * 100);
            } else if (tCnt <= 5) {
                y1 = 1;
                y2 = 5;
                setBlkStartXY(1 + player * 100);
            } else if (tCnt <= 8) {
                y1 = 0;
                y2 = 6;
                setBlkStartXY(2 + player * 100);
            }

            if (player == 0) {
                dx = startX[0];
                dy = startY[0];
            } else {
                dx = startX[1];
                dy = startY[1];
            }

            // Loop variable y is the first index and x the second; cx starts at 0 in each row
            // because setBlkStartXY mode 3 has already moved the origin for that row.
            for (int y = y1; y <= y2; y++) {
                for (int x = y1; x <= y2; x++) {
                    int cx = x - y1;
                    if ((y > y1 + 1 && y < y2 - 1) && (x > y1 + 1 && x < y2 - 1)) {
                        g.drawImage(iBlk[tBlk[y][x] + player * 8], dx + (cx * w), dy + (cx * h), Graphics.LEFT | Graphics.TOP);    //안쪽 Block 드로잉
                    } else if ((y > y1 && y < y2) && (x > y1 && x < y2)) {
                        g.drawImage(iBlkShow[tCnt % 3 + player * 3], dx + (cx * w), dy + (cx * h), Graphics.LEFT | Graphics.TOP);    //외곽 등장효과 Block 드로잉
                    } else {
                        g.drawImage(iBlk[5 + player * 8], dx + (cx * w), dy + (cx * h), Graphics.LEFT | Graphics.TOP);    //외곽 회색 Block 드로잉
                    }
                }
                setBlkStartXY(3 + player * 100);

                if (player == 0) {
                    dx = startX[0];
                    dy = startY[0];
                } else {
                    dx = startX[1];
                    dy = startY[1];
                }
            }
            if (player == 0) {
                if (!gm.gMenu) {
                    if (!gm.gPause) {
                        showCnt++;
                    }
                }
                // The player's reveal ends with code 1, which resets showCnt and starts the line
                // check; the computer's ends here directly, switching the AI on for a 7-wide board
                // or queuing code 2 for a 6-wide one.
                if (showCnt == 9) {
                    menuChgVal = 1;
                }
            }
            if (player == 1) {
                if (!gm.gMenu) if (!gm.gPause) showCnt_a++;
                if (showCnt_a == 9) {
                    blkShow[1] = false;
                    showCnt_a = 0;

                    setBlkStartXY(102);
                    cpuAi = true;
                }
            }
        } else if (blkMaxX[player] == 6) {
            if (tCnt <= 2) {
                y1 = 1;
                y2 = 4;
                setBlkStartXY(1 + player * 100);
            } else if (tCnt <= 5) {
                y1 = 0;
                y2 = 5;
                setBlkStartXY(2 + player * 100);
            }

            if (player == 0) {
                dx = startX[0];
                dy = startY[0];
            } else {
                dx = startX[1];
                dy = startY[1];
            }

            for (int y = y1; y <= y2; y++) {
                for (int x = y1; x <= y2; x++) {
                    int cx = x - y1;
                    if ((y > y1 + 1 && y < y2 - 1) && (x > y1 + 1 && x < y2 - 1)) {
                        g.drawImage(iBlk[tBlk[y][x] + player * 8], dx + (cx * w), dy + (cx * h), Graphics.LEFT | Graphics.TOP);    //안쪽 Block 드로잉
                    } else if ((y > y1 && y < y2) && (x > y1 && x < y2)) {
                        g.drawImage(iBlkShow[tCnt % 3 + player * 3], dx + (cx * w), dy + (cx * h), Graphics.LEFT | Graphics.TOP);    //외곽 등장효과 Block 드로잉
                    } else {
                        g.drawImage(iBlk[5 + player * 8], dx + (cx * w), dy + (cx * h), Graphics.LEFT | Graphics.TOP);    //외곽 회색 Block 드로잉
                    }
                }
                setBlkStartXY(3 + player * 100);

                if (player == 0) {
                    dx = startX[0];
                    dy = startY[0];
                } else {
                    dx = startX[1];
                    dy = startY[1];
                }
            }
            if (player == 0) {
                if (!gm.gMenu) {
                    if (!gm.gPause) {
                        showCnt++;
                    }
                }
                if (showCnt == 6) {
                    menuChgVal = 1;
                }
            }
            if (player == 1) {
                if (!gm.gMenu) {
                    if (!gm.gPause) {
                        showCnt_a++;
                    }
                }
                if (showCnt_a == 6) {
                    blkShow[1] = false;
                    showCnt_a = 0;

                    setBlkStartXY(102);
                    menuChgVal_a = 2;
                }
            }
        }
    }

    /**
     * Draws a whole board, border included, in a slanted layout: each second-index step moves a
     * cell 14 right and 7 down (computer 8 and 4), and each first-index row starts 14 left and 7
     * down of the previous one. A board under the opponent's push effect shows every non-empty
     * cell with the mask image iBlk[7]. Mode 2 restores the resting origin at the end because mode
     * 3 moved it.
     */
    public void dBlock(int player)       //블럭 그리기
    {
        dx = 0;
        dy = 0;
        int w = 14, h = 7, tp1;

        if (player == 1) {
            w = 8;
            h = 4;
        }
        tMY = 0;
        tMX = 0;

        if (player == 0) {
            tBlk = blk;
            dx = startX[0];
            dy = startY[0];
            tMX = blkMaxX[0];
            tMY = blkMaxY[0];
        } else {
            tBlk = blk_a;
            dx = startX[1];
            dy = startY[1];
            tMX = blkMaxX[1];
            tMY = blkMaxY[1];
        }

        for (int y = 0; y < tMX; y++) {
            for (int x = 0; x < tMY; x++) {
                tp1 = tBlk[y][x];

                if (player == 0 && itemRun[5]) {
                    if (tp1 == 5) g.drawImage(iBlk[tp1 + player * 8], dx + (x * w), dy + (x * h), Graphics.LEFT | Graphics.TOP);
                    else g.drawImage(iBlk[7 + player * 8], dx + (x * w), dy + (x * h), Graphics.LEFT | Graphics.TOP);
                } else if (player == 1 && itemRun[1]) {
                    if (tp1 == 5) g.drawImage(iBlk[tp1 + player * 8], dx + (x * w), dy + (x * h), Graphics.LEFT | Graphics.TOP);
                    else g.drawImage(iBlk[7 + player * 8], dx + (x * w), dy + (x * h), Graphics.LEFT | Graphics.TOP);
                } else g.drawImage(iBlk[tp1 + player * 8], dx + (x * w), dy + (x * h), Graphics.LEFT | Graphics.TOP);
            }
            setBlkStartXY(3 + player * 100);

            if (player == 0) {
                dx = startX[0];
                dy = startY[0];
            } else {
                dx = startX[1];
                dy = startY[1];
            }
        }
        setBlkStartXY(2 + player * 100);
    }

    /**
     * Draws the side signs and numbers: in type 1 both setPt values in two digits, with glyph
     * iNo[10] for a value of 100; in type 0 the offered item block and the time unit minsec[0].
     * Tens appear only when non-zero. Example: 47 draws 4 and 7, and 8 draws only 8.
     */
    public void dSign()      //표지 & 숫자 그리기
    {
        if (gm.gType == 0) {
            if (item != 9) g.drawImage(iSign[0], 2, 54, Graphics.LEFT | Graphics.TOP);
        } else if (gm.gType == 1) {
            g.drawImage(iSign[0], 2, 54, Graphics.LEFT | Graphics.TOP);
        }
        g.drawImage(iSign[1], 148, 54, Graphics.LEFT | Graphics.TOP);

        if (gm.gType == 1) {
            if (setPt[0] == 100) g.drawImage(iNo[10], 3, 58, Graphics.LEFT | Graphics.TOP);
            else {
                no[0] = setPt[0] / 10;
                no[1] = setPt[0] - no[0] * 10;
                if (no[0] > 0) g.drawImage(iNo[no[0]], 5, 58, Graphics.LEFT | Graphics.TOP);
                g.drawImage(iNo[no[1]], 15, 59, Graphics.LEFT | Graphics.TOP);
            }

            if (setPt[1] == 100) {
                g.drawImage(iNo[10], 149, 58, Graphics.LEFT | Graphics.TOP);
            } else {
                no[0] = setPt[1] / 10;
                no[1] = setPt[1] - no[0] * 10;
                if (no[0] > 0) g.drawImage(iNo[no[0]], 151, 58, Graphics.LEFT | Graphics.TOP);
                g.drawImage(iNo[no[1]], 161, 59, Graphics.LEFT | Graphics.TOP);
            }
        } else if (gm.gType == 0) {
            if (item != 9) g.drawImage(iItemBlk[item], 8, 56, Graphics.LEFT | Graphics.TOP);

            no[0] = minsec[0] / 10;
            no[1] = minsec[0] - no[0] * 10;
            if (no[0] > 0) g.drawImage(iNo[no[0]], 151, 58, Graphics.LEFT | Graphics.TOP);
            g.drawImage(iNo[no[1]], 161, 59, Graphics.LEFT | Graphics.TOP);
        }
    }

    /**
     * Shows each side's last combo dPt for five ticks after scoring, with the combo banner when it
     * exceeds 1; ptViewCnt drops below 5 only through chkUserSet/chkCpuSet, which run in type 1,
     * the only type that loads iCombo.
     */
    public void dPointPlus()      //스트라이크 적용 포인트 그리기
    {
        if (ptViewCnt[0] < 5) {
            if (dPt[0] > 1) {
                g.drawImage(iCombo, width / 2, 104, Graphics.HCENTER | Graphics.TOP);
            }
            no[0] = dPt[0] / 10;
            no[1] = dPt[0] - no[0] * 10;
            if (no[0] > 0)
                g.drawImage(iNo[no[0]], 63, 121, Graphics.LEFT | Graphics.TOP);
            g.drawImage(iNo[no[1]], 74, 121, Graphics.LEFT | Graphics.TOP);
            g.drawImage(iSet, 91, 121, Graphics.LEFT | Graphics.TOP);
        }
        if (ptViewCnt[1] < 5) {
            if (dPt[1] > 1) {
                g.drawImage(iCombo, width / 2, 7, Graphics.HCENTER | Graphics.TOP);
            }
            no[0] = dPt[1] / 10;
            no[1] = dPt[1] - no[0] * 10;
            if (no[0] > 0)
                g.drawImage(iNo[no[0]], 63, 24, Graphics.LEFT | Graphics.TOP);
            g.drawImage(iNo[no[1]], 74, 24, Graphics.LEFT | Graphics.TOP);
            g.drawImage(iSet, 91, 24, Graphics.LEFT | Graphics.TOP);
        }
    }

    /**
     * Draws running effects: bubbles earned by the player (itemRun[0]) over the upper board and by
     * the computer (itemRun[4]) over the lower board, the blinking push markers, the one-set
     * markers, and the small-board markers built from digit 4, glyph iNo[11] and digit 4.
     */
    public void dItemEffect()    //아이템 그리기
    {
        if (itemRun[0]) {
            g.drawImage(iItem[2], bubbleXY[0 + bubbleIdx[0] * 4][0], bubbleXY[0 + bubbleIdx[0] * 4][1], Graphics.LEFT | Graphics.TOP);
            g.drawImage(iItem[3], bubbleXY[1 + bubbleIdx[0] * 4][0], bubbleXY[1 + bubbleIdx[0] * 4][1], Graphics.LEFT | Graphics.TOP);
            g.drawImage(iItem[4], bubbleXY[2 + bubbleIdx[0] * 4][0], bubbleXY[2 + bubbleIdx[0] * 4][1], Graphics.LEFT | Graphics.TOP);
            g.drawImage(iItem[2], bubbleXY[3 + bubbleIdx[0] * 4][0], bubbleXY[3 + bubbleIdx[0] * 4][1], Graphics.LEFT | Graphics.TOP);
        }
        if (itemRun[1]) {
            if (pushViewCnt[0] == 0) g.drawImage(iItem[0], 76, 30, Graphics.LEFT | Graphics.TOP);
            else g.drawImage(iItem[1], 76, 30, Graphics.LEFT | Graphics.TOP);
        }
        if (oneSetCnt[0] < 5) {
            g.drawImage(iNo[1], 69, 115, Graphics.LEFT | Graphics.TOP);
            g.drawImage(iSet, 82, 115, Graphics.LEFT | Graphics.TOP);
        }
        if (itemRun[3]) {
            if (threeBlk[0] < 5) {
                g.drawImage(iNo[4], 71, 117, Graphics.LEFT | Graphics.TOP);
                g.drawImage(iNo[11], 82, 117, Graphics.LEFT | Graphics.TOP);
                g.drawImage(iNo[4], 94, 117, Graphics.LEFT | Graphics.TOP);
            }
        }

        if (itemRun[4]) {
            g.drawImage(iItem[2], bubbleXY2[0 + bubbleIdx[1] * 7][0], bubbleXY2[0 + bubbleIdx[1] * 7][1], Graphics.LEFT | Graphics.TOP);
            g.drawImage(iItem[3], bubbleXY2[1 + bubbleIdx[1] * 7][0], bubbleXY2[1 + bubbleIdx[1] * 7][1], Graphics.LEFT | Graphics.TOP);
            g.drawImage(iItem[4], bubbleXY2[2 + bubbleIdx[1] * 7][0], bubbleXY2[2 + bubbleIdx[1] * 7][1], Graphics.LEFT | Graphics.TOP);
            g.drawImage(iItem[2], bubbleXY2[3 + bubbleIdx[1] * 7][0], bubbleXY2[3 + bubbleIdx[1] * 7][1], Graphics.LEFT | Graphics.TOP);
            g.drawImage(iItem[3], bubbleXY2[4 + bubbleIdx[1] * 7][0], bubbleXY2[4 + bubbleIdx[1] * 7][1], Graphics.LEFT | Graphics.TOP);
            g.drawImage(iItem[4], bubbleXY2[5 + bubbleIdx[1] * 7][0], bubbleXY2[5 + bubbleIdx[1] * 7][1], Graphics.LEFT | Graphics.TOP);
            g.drawImage(iItem[2], bubbleXY2[6 + bubbleIdx[1] * 7][0], bubbleXY2[6 + bubbleIdx[1] * 7][1], Graphics.LEFT | Graphics.TOP);
        }
        if (itemRun[5]) {
            if (pushViewCnt[1] == 0) g.drawImage(iItem[0], 76, 127, Graphics.LEFT | Graphics.TOP);
            else g.drawImage(iItem[1], 76, 127, Graphics.LEFT | Graphics.TOP);
        }

        if (oneSetCnt[1] < 5) {
            g.drawImage(iNo[1], 69, 17, Graphics.LEFT | Graphics.TOP);
            g.drawImage(iSet, 82, 17, Graphics.LEFT | Graphics.TOP);
        }
        if (itemRun[7]) {
            if (threeBlk[1] < 5) {
                g.drawImage(iNo[4], 71, 20, Graphics.LEFT | Graphics.TOP);
                g.drawImage(iNo[11], 82, 20, Graphics.LEFT | Graphics.TOP);
                g.drawImage(iNo[4], 94, 20, Graphics.LEFT | Graphics.TOP);
            }
        }
    }

    /**
     * Shows the reset image over a rebuilt board for five ticks after chkBlkEraser sets resetCnt
     * to 0.
     */
    public void dReset()     //지워질 경우 set reset 그리기
    {
        if (resetCnt[0] < 5) {
            g.drawImage(iReset, width / 2, 117, Graphics.HCENTER | Graphics.TOP);
        }
        if (resetCnt[1] < 5) {
            g.drawImage(iReset, width / 2, 20, Graphics.HCENTER | Graphics.TOP);
        }
    }

    /**
     * Type 0 shows both set counts in up to three digits, with hundreds and tens drawn only when
     * non-zero, then both types draw the result banner loaded by setGameOver in the middle of the
     * screen.
     */
    public void dGameOver()    // 게임오버 그리기
    {
        if (gm.gType == 0) {
            no[0] = setPt[0] / 100;
            no[1] = (setPt[0] - no[0] * 100) / 10;
            no[2] = setPt[0] - (no[0] * 100) - (no[1] * 10);
            if (no[0] > 0) g.drawImage(iNo[no[0]], 58, 118, Graphics.LEFT | Graphics.TOP);
            if (no[1] > 0) g.drawImage(iNo[no[1]], 69, 118, Graphics.LEFT | Graphics.TOP);
            g.drawImage(iNo[no[2]], 80, 118, Graphics.LEFT | Graphics.TOP);
            g.drawImage(iSet, 94, 118, Graphics.LEFT | Graphics.TOP);

            no[0] = setPt[1] / 100;
            no[1] = (setPt[1] - no[0] * 100) / 10;
            no[2] = setPt[1] - (no[0] * 100) - (no[1] * 10);
            if (no[0] > 0) g.drawImage(iNo[no[0]], 58, 20, Graphics.LEFT | Graphics.TOP);
            if (no[1] > 0) g.drawImage(iNo[no[1]], 69, 20, Graphics.LEFT | Graphics.TOP);
            g.drawImage(iNo[no[2]], 80, 20, Graphics.LEFT | Graphics.TOP);
            g.drawImage(iSet, 94, 20, Graphics.LEFT | Graphics.TOP);
        }

        g.drawImage(iResult, width / 2, (height / 2) - 20, Graphics.HCENTER | Graphics.TOP);
    }

    /**
     * Draws the result screen: the banner, one or two state images for the dwl entry that is set,
     * and two 4-digit numbers, gm.topScore for the game type next to iScore[0] and a fixed value
     * (50 for type 0, 49 for type 1) next to iScore[1]. Example: 123 is split into 0, 1, 2, 3 and
     * drawn at 10-pixel steps.
     */
    public void dResult()    // 결과 그리기
    {
        gm.dMilestone(5);

        g.drawImage(iResult, width / 2, 9, Graphics.HCENTER | Graphics.TOP);
        if (dwl[0]) {
            g.drawImage(iResultState[0], width / 2, 113, Graphics.HCENTER | Graphics.TOP);
        } else if (dwl[1]) {
            g.drawImage(iResultState[0], 39, 113, Graphics.LEFT | Graphics.TOP);
            g.drawImage(iResultState[1], 79, 113, Graphics.LEFT | Graphics.TOP);
        } else if (dwl[2]) {
            g.drawImage(iResultState[0], width / 2, 113, Graphics.HCENTER | Graphics.TOP);
        }

        if (gm.gType == 0) {
            topScore = 50;
            totalScore = gm.topScore[0];
        } else if (gm.gType == 1) {
            topScore = 49;
            totalScore = gm.topScore[1];
        }

        g.drawImage(iScore[0], 46, 29, Graphics.LEFT | Graphics.TOP);
        g.drawImage(iScore[2], 91, 29, Graphics.LEFT | Graphics.TOP);
        no[0] = totalScore / 1000;
        no[1] = (totalScore - no[0] * 1000) / 100;
        no[2] = (totalScore - (no[0] * 1000 + no[1] * 100)) / 10;
        no[3] = totalScore - (no[0] * 1000 + no[1] * 100 + no[2] * 10);
        for (int i = 0; i < 4; i++) {
            g.drawImage(iNo[no[i]], 68 + i * 10, 39, Graphics.LEFT | Graphics.TOP);
        }
        g.drawImage(iScore[1], 46, 51, Graphics.LEFT | Graphics.TOP);
        g.drawImage(iScore[2], 91, 51, Graphics.LEFT | Graphics.TOP);
        no[0] = topScore / 1000;
        no[1] = (topScore - no[0] * 1000) / 100;
        no[2] = (topScore - (no[0] * 1000 + no[1] * 100)) / 10;
        no[3] = topScore - (no[0] * 1000 + no[1] * 100 + no[2] * 10);
        for (int i = 0; i < 4; i++) {
            g.drawImage(iNo[no[i]], 68 + i * 10, 61, Graphics.LEFT | Graphics.TOP);
        }
        g.drawImage(gm.iBtn[4], width / 2, 130, Graphics.HCENTER | Graphics.TOP);
    }

}
