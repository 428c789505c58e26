/*
 * Runs the game's front-end menus: the main list, an options list per entry, the battle type
 * choice, rules, controls, help and about pages, two rankings and yes/no dialogs. The canvas
 * passes keys to handleKey and calls paint each frame. handleKey moves the selection fields and
 * writes a request code into nextAction; paint draws the page for the current screenId and mode,
 * then calls updateState, which carries out the request, switches mode and sets inputReady again.
 * Several requests span two frames, so a loading call comes one frame before an image load or a
 * state change. Image arrays are loaded and released in sections to keep memory down.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MenuScreen {
    
    MainCanvas canvas;
    Graphics graphics;
    int screenWidth;
    /**
     * Only 4 is the menu screen for keys and drawing; 3 drives invalidateCount, and 99 is set when
     * the game takes over.
     */
    int screenId;
    /**
     * Active menu page: 3 main list, 1 options list, 2 about, 5 rules, 6 controls, 7 help, 13
     * battle type, 11 and 12 rankings, 51 delete dialog, 52 no-save dialog, 99 left the menu.
     */
    int mode;
    boolean inputReady = true;
    /**
     * paint draws only while this is true; updateState runs either way.
     */
    boolean drawEnabled = true;
    /**
     * Set when either top score is above zero; it decides whether the first two main entries open
     * a dialog or go straight to the options list.
     */
    boolean hasSave = false;
    Image charImages[];
    Image cursorImages[];
    Image digitImages[];
    Image menuImages[];
    Image pageNumberImages[];
    Image logoImage;
    /**
     * Top of the cursor rows, written by drawCursor and read by the label drawing that follows it.
     */
    int menuY;
    int menuX;
    int firstLabelIndex;
    /**
     * Row of the green highlight in the main list, kept equal to cursorIndex.
     */
    int menuIndex;
    /**
     * Request code left for updateState; 999 means nothing is pending.
     */
    int nextAction;
    String mainMenuItems[];
    String battleTypeNames[];
    String rankTitles[];
    String optionLabels[];
    String ruleLines[];
    String helpPages[][];
    String battleTypeGoals[];
    int invalidateCount;
    /**
     * Row of helpPages drawn by drawHelpPages; reset to 0 whenever rules, controls or help open.
     */
    int pageIndex;
    int pageLimits[];
    /**
     * Which of the two about pages is shown, 0 or 1.
     */
    int aboutIndex;
    int menuCount[];
    /**
     * Selected main list entry, 0 to 6; it also picks which options mode 1 shows.
     */
    int cursorIndex;
    /**
     * Selected row within the current entry's options; reset to 0 whenever the main cursor moves.
     */
    int menuOptionIndex;
    int battleTypeIndex;
    /**
     * YES (0) or NO (1) in the delete dialog.
     */
    int optionIndex;
    int rankIndex;
    /**
     * Steps 0, 1, 2, 3, then back to 0, once per drawn frame in modes 1, 13, 11 and 12.
     */
    int arrowCount;
    /**
     * Four decimal digits of the ranking score being drawn, thousands first.
     */
    int scoreDigits[];
    /**
     * Score table of the ranking on screen, item or speed.
     */
    int[] shownScores;

    public MenuScreen( MainCanvas canvas, int screenWidth, int screenHeight) {
        mainMenuItems = new String[] {
            "BATTLE", "PUZZEL",
            "PRACTICE", "RULE", "CONTROL", "GAME MODE", "ACCEPT", "ADDRESS"
        };
        battleTypeNames = new String[] {
            "ITEM TYPE", "SPEED TYPE"
        };
        rankTitles = new String[] {
            "ITEM RANK", "SPEED RANK"
        };
        optionLabels = new String[] {
            " B a t t l e ", " P u z z e l ", " P r a c t i c e ", " R U L E ", " C O N T R O L  ", " H E L P ", "Sound", "Speed", "Accept"
        };
        ruleLines = new String[] {
            "Using right,left key,",
            "center key, arrange ",
            "the same cubes in a ",
            "line And then the line",
            "will be deleted."
        };
        helpPages = new String[][] {
            {
                "            [Item]        ", "   If gets more clear",
                "sets than your rival",
                "in a limited time, you",
                "will get win. Random"
            }, {
                "item will be started.",
                "you must delete the",
                "same color line with",
                "the color which color",
                "is in the left window"
            }, {
                "           [Speed]       ",
                "If you make point 0",
                "before opponent's,",
                "you will win.there is",
                "no limited item and"
            }, {
                "no limited timer. If",
                "you delete a line,will ",
                "decrease your point.",
                "1P is your point. 2P",
                "is competitor's point."
            }, {
                "           [Puzzle]      ",
                "Remove all the cubes", "in a limited numbers", "of turns, which is in ", "the right window."
            }, {
                "Try on 40 puzzle", "", "", "", "",
                ""
            }
        };
        battleTypeGoals = new String[] {
            "Get more score than",
            "your competitor",
            "Make point 0 before",
            "your competitor"
        };
        menuY = 0;
        menuX = 0;
        firstLabelIndex = 0;
        menuIndex = 0;
        // 999 is the idle code: no branch in updateState matches it.
        nextAction = 999;
        invalidateCount = 0;
        pageIndex = 0;
        // Last page index for pageIndex, chosen by menuOptionIndex: 0 for the rules, 2 for the
        // help pages. The 5 lets the help screen page through helpPages rows 0 to 5.
        pageLimits = new int[] {
            1, 0, 5
        };
        aboutIndex = 0;
        // Option count for each main menu entry, indexed by cursorIndex. It sizes the cursor,
        // bounds up/down movement and places labels in optionLabels.
        menuCount = new int[] {
            3, 3, 3, 2, 1, 1, 2
        };
        cursorIndex = 0;
        menuOptionIndex = 0;
        battleTypeIndex = 0;
        optionIndex = 0;
        rankIndex = 0;
        arrowCount = 0;
		this.canvas = canvas;
		this.screenWidth = screenWidth;

        // A positive score in either of the first two top score slots counts as saved data.
        for( int i = 0; i < 2; i++) {
            if( canvas.topScores[ i] > 0) {
                hasSave = true;
                break;
            }
        }
	}

    /**
     * Keys are taken only on screenId 4 and while inputReady is set. Most actions clear
     * inputReady, so no second key lands before updateState has run. keySelect, keySoftLeft and
     * keyNum5 act as select, keyUp/keyDown move up/down, keyLeft/keyRight move left/right,
     * and keyClear/keySoftRight go back.
     */
    public final void handleKey( int key) {
        if( inputReady && screenId == 4) {

            // Main list. The first two entries branch on hasSave: with a save, entry 0 asks to
            // delete it and entry 1 goes straight on; without one, entry 0 goes straight on and
            // entry 1 shows the no-save dialog.
            if( mode == 3) {
                System.out.print( hasSave);

                if( key == canvas.keySelect || key == canvas.keySoftLeft || key == canvas.keyNum5) {
                    if( cursorIndex == 0) {
                        if( hasSave) {
                            // Actions 44, 45 and 46 leave inputReady set, because updateState
                            // redraws their dialog every frame while keys in the dialog's mode
                            // keep driving it.
                            nextAction = 45;
                        } else {
                            nextAction = 5;
                            inputReady = false;
                        }
                    } else if( cursorIndex == 1) {
                        System.out.print( hasSave);
                        if( hasSave) {
                            nextAction = 5;
                            inputReady = false;
                        } else {
                            nextAction = 46;
                        }
                    } else if( cursorIndex == 4) {
                        nextAction = 34;
                        inputReady = false;
                    } else if( cursorIndex == 5) {
                        nextAction = 9;
                        inputReady = false;
                    } else if( cursorIndex == 6) {
                        nextAction = 44;
                    } else {
                        nextAction = 5;
                        inputReady = false;
                    }
                }

                // Moving the main cursor keeps menuIndex in step for the highlight and restarts
                // the option row at 0.
                if( key == canvas.keyUp) {
                    cursorIndex = canvas.previousIndex( cursorIndex, 6);
            		menuIndex = cursorIndex;
                    menuOptionIndex = 0;
                } else if( key == canvas.keyDown) {
                    cursorIndex = canvas.nextIndex( cursorIndex, 6);
            		menuIndex = cursorIndex;
                    menuOptionIndex = 0;

                }
            } else if( mode == 51) { // drawDeleteConfirm
                if( key == canvas.keySelect || key == canvas.keySoftLeft || key == canvas.keyNum5) {
                    if( optionIndex == 0) {
                        nextAction = 5;
                        hasSave = false;
                        canvas.topScores[ 1] = canvas.topScores[ 0] = 0;
                    } else {
                        cursorIndex = 1 ;
                        menuIndex = 1 ;
                        nextAction = 7;
                    }
                    inputReady = false;
                }
                if( key == canvas.keyRight || key == canvas.keyLeft) {
                    // Left and right both toggle, so 0 becomes 1 and 1 becomes 0.
                    optionIndex = (optionIndex + 1) % 2;
                }

            } else if( mode == 52) { //drawNoSaveData
                // OK returns to the main list with the cursor on the first entry.
                if( key == canvas.keySelect || key == canvas.keySoftLeft || key == canvas.keyNum5) {
                    cursorIndex = menuIndex = 0;
                    nextAction = 7;
                }
            } else if( mode == 1) {
                if( key == canvas.keySelect || key == canvas.keySoftLeft || key == canvas.keyNum5) {
                    // Entries 0 and 1 share action 11, which reads menuOptionIndex to pick the
                    // battle choice, canvas state 9 or canvas state 10.
                    if( cursorIndex == 0 || cursorIndex == 1) {
                        nextAction = 11;
                        inputReady = false;
                    } else if( cursorIndex == 2) {
                        // Entry 2 maps its three options to actions 14, 15 and 16: rules, controls
                        // and help.
                        if( menuOptionIndex == 0) {
                            nextAction = 14;
                            inputReady = false;
                        } else if( menuOptionIndex == 1) {
                            nextAction = 15;
                            inputReady = false;
                        } else if( menuOptionIndex == 2) {
                            nextAction = 16;
                            inputReady = false;
                        }
                    } else if( cursorIndex == 6) {
                        if ( menuOptionIndex == 0) {
                            // YES hands control straight to the canvas with state 99, without
                            // going through updateState.
                            canvas.setState( 99);
                        } else {
                            nextAction = 7;
                            inputReady = false;
                        }
                    }
                } else if( key == canvas.keyClear || key == canvas.keySoftRight) {
                    nextAction = 7;
                    inputReady = false;
                } else if( key == canvas.keyUp) {
                    // Up and down stay within this entry's option count; for entry 3 the last
                    // index passed is 2 - 1 = 1.
                    menuOptionIndex = canvas.previousIndex( menuOptionIndex, menuCount[ cursorIndex] - 1);
                } else if( key == canvas.keyDown) {
                    menuOptionIndex = canvas.nextIndex( menuOptionIndex, menuCount[ cursorIndex] - 1);
                } else if( key == canvas.keyRight || key == canvas.keyLeft) {
                    // Left and right change values only on entry 3 and flip YES/NO on entry 6.
                    if( cursorIndex == 3) {
                        if( menuOptionIndex == 0) {
                            // soundOn toggles between 0 and 1; switching to 0 stops the music at
                            // once.
                            canvas.soundOn = (canvas.soundOn + 1) % 2;
                            if( canvas.soundOn == 0) {
                                canvas.stopMusic();
                            }
                        } else if( menuOptionIndex == 1) {
                            if( key == canvas.keyLeft) {
                                // The speed level moves with 4 as the last index passed to the
                                // canvas helpers; drawOptionsMenu draws one bar per level.
                                canvas.speedLevel = canvas.previousIndex( canvas.speedLevel, 4);
                            } else {
                                canvas.speedLevel = canvas.nextIndex( canvas.speedLevel, 4);
                            }
                        }
                    } else if( cursorIndex == 6) {
    					menuOptionIndex = (menuOptionIndex + 1) % 2;
                    }
                }
            } else if( mode == 2) {
                // Back returns to the main list through action 7.
                if( key == canvas.keyClear || key == canvas.keySoftRight) {
                    nextAction = 7;
                    inputReady = false;
                } else if( key == canvas.keyLeft) {
                    aboutIndex = canvas.previousIndex( aboutIndex, 1);
                } else if( key == canvas.keyRight) {
                    aboutIndex = canvas.previousIndex( aboutIndex, 1);
                }
            } else if( mode == 5 || mode == 7) {
                if( key == canvas.keyClear || key == canvas.keySoftRight) {
                    nextAction = 10;
                    inputReady = false;
                } else if( key == canvas.keyLeft) {
                    nextAction = 17;
                    inputReady = false;
                } else if( key == canvas.keyRight) {
                    nextAction = 18;
                    inputReady = false;
                }
            } else if( mode == 6) {
                // Controls has a single page, so only back is handled.
                if( key == canvas.keyClear || key == canvas.keySoftRight) {
                     nextAction = 10;
                    inputReady = false;
                }
            } else if( mode == 13) {
                // Select starts the two-frame launch through actions 2 and 3; back returns to the
                // options list.
                if( key == canvas.keySelect || key == canvas.keySoftLeft || key == canvas.keyNum5) {
                    nextAction = 2;
                    inputReady = false;
                } else if( key == canvas.keyUp) {
                    // battleTypeIndex 0 is the item type and 1 the speed type; action 3 hands it to
                    // the canvas.
                    battleTypeIndex = canvas.previousIndex( battleTypeIndex, 1);
                } else if( key == canvas.keyDown) {
                    battleTypeIndex = canvas.nextIndex( battleTypeIndex, 1);
                } else if( key == canvas.keyClear || key == canvas.keySoftRight) {
                    nextAction = 12;
                    inputReady = false;
                }
            } else if( mode == 11) {
                // Item ranking: select switches to the speed ranking through action 35, and back
                // goes to the main list.
                if( key == canvas.keySelect || key == canvas.keySoftLeft || key == canvas.keyNum5) {
                    nextAction = 35;
                    inputReady = false;
                } else if( key == canvas.keyUp) {
                    rankIndex = canvas.previousIndex( rankIndex, 1);
                } else if( key == canvas.keyDown) {
                    rankIndex = canvas.nextIndex( rankIndex, 1);
                } else if( key == canvas.keyClear || key == canvas.keySoftRight) {
                    nextAction = 7;
                    inputReady = false;
                }
            } else if( mode == 12) {
                if( key == canvas.keySelect || key == canvas.keySoftLeft || key == canvas.keyNum5) {
                    // Speed ranking: select switches back to the item ranking through action 34.
                    nextAction = 34;
                    inputReady = false;
                } else if( key == canvas.keyClear || key == canvas.keySoftRight) {
                    nextAction = 7;
                    inputReady = false;
                }
            }
        }
    }

    public final void paint( Graphics graphics) {
        // Stored first, because the draw methods and the dialogs drawn from updateState all use
        // this field.
        this.graphics = graphics;
        if( drawEnabled) {
            advanceCounters();

            if( screenId == 4) {
                if( mode == 3) {
                    canvas.drawMenuBackground( 99);
                    drawMainMenu();

                } else if( mode == 1 && cursorIndex < 4) {
                    canvas.drawMenuBackground( 1);
                    drawOptionsMenu();

                } else if( mode == 2 || mode == 13 || mode == 5 || mode == 6 || mode == 7) {
                    // The five text pages share background 2.
                    canvas.drawMenuBackground( 2);
                    if( mode == 2) {
                        drawAbout();
                    } else if( mode == 13) {
                        drawBattleMenu();
                    } else if( mode == 5) {
                        drawRules();
                    } else if( mode == 6) {
                        drawControls();
                    } else if( mode == 7) {
                        drawHelpPages();
                    }
                } else if( mode == 11 || mode == 12) {
                    canvas.drawMenuBackground( 8);
                    drawRankings( );
                }
            }

        }
        // Runs even when drawing is off, so a pending action always advances one step per frame.
        updateState();
    }

    /**
     * Carries out nextAction once per call. Most branches reset it to 999 and set inputReady
     * again. Codes 2, 5, 6 and 7 move on to a follow-up code instead, so one request spans two or
     * three frames, while 44, 45 and 46 stay unchanged and redraw their dialog each frame.
     */
    public final void updateState() {
        if( nextAction == 1) {
            setScreenId( 4);
            nextAction = 999;
            inputReady = true;
        } else if( nextAction == 2) {
            // Shows loading on this frame and moves to 3, so the switch to the game happens on the
            // next frame.
            canvas.showLoading();
            nextAction++;
        } else if( nextAction == 3) {
            setScreenId( 99);
            // The menu list images are dropped before the game state takes over;
            // canvas.battleType receives the chosen battle type.
            releaseImages( 3);
            canvas.battleType = battleTypeIndex;
            canvas.setState( 7);
            nextAction = 999;
            inputReady = true;
        } else if( nextAction == 5) {
            // 5, then 6, then 10: loading first, then the section 3 images and the options list,
            // and input opens again on the third frame.
            canvas.showLoading();
            nextAction = 6;
        } else if( nextAction == 6) {
            canvas.hideLoading();
            loadImages( 3);
            setScreenId( 4);
            setMode( 1);
            nextAction = 10;

        } else if( nextAction == 7) {
            // 7 then 8: loading on one frame, the main list on the next.
            canvas.showLoading();
            nextAction = 8;
        } else if( nextAction == 8) {
            canvas.hideLoading();
            setMode( 3);
            nextAction = 999;
            inputReady = true;
        } else if( nextAction == 9) { //about
            setMode( 2);
            // The logo is loaded only when the about pages open; drawAbout's second page draws it.
            logoImage =  canvas.loadImage( "/img/menu/c33");
            nextAction = 999;
            inputReady = true;
        } else if( nextAction == 10) {
            setMode( 1);
            nextAction = 999;
            inputReady = true;
        } else if( nextAction == 44) {
            // These three branches keep nextAction unchanged, so the dialog is painted again each
            // frame until a key in the matching mode sets a new action; 44 uses mode 1 with
            // cursorIndex 6 for its keys.
            drawExitConfirm();
            setMode( 1);
        } else if( nextAction == 45) {
            drawDeleteConfirm();
            setMode( 51);
        } else if( nextAction == 46) {
            drawNoSaveData();
            setMode( 52);
        } else if( nextAction == 11) {
            System.out.println( menuOptionIndex);
            // Option 0 opens the battle type choice at the item type; options 1 and 2 drop the
            // section 3 images and hand over to canvas states 9 and 10.
            if( menuOptionIndex == 0) {
                setMode( 13);
                battleTypeIndex = 0;
            } else if( menuOptionIndex == 1) {
                releaseImages( 3);
	              setMode( 99);
                canvas.setState( 9);
            } else if( menuOptionIndex == 2) {
                releaseImages( 3);
	              setMode( 99);
                canvas.setState( 10);
            }
            nextAction = 999;
            inputReady = true;
        } else if( nextAction == 12) {
            setMode( 1);
            nextAction = 999;
            inputReady = true;
        } else if( nextAction == 14) {
            // Opening rules, controls or help always starts at page 0.
            pageIndex = 0;
            setMode( 5);
            nextAction = 999;
            inputReady = true;
        } else if( nextAction == 15) {
            pageIndex = 0;
            setMode( 6);
            nextAction = 999;
            inputReady = true;
        } else if( nextAction == 16) {
            pageIndex = 0;
            setMode( 7);
            nextAction = 999;
            inputReady = true;
        } else if( nextAction == 17) {
            // Paging uses the limit for the current option: for help, menuOptionIndex 2 gives a
            // last page of 5.
            pageIndex = canvas.previousIndex( pageIndex, pageLimits[ menuOptionIndex]);
            nextAction = 999;
            inputReady = true;
        } else if( nextAction == 18) {
            pageIndex = canvas.nextIndex( pageIndex, pageLimits[ menuOptionIndex]);
            nextAction = 999;
            inputReady = true;
        } else if( nextAction == 34) {
            // Both rankings call canvas.updateTopScores before they show; 34 opens the item
            // ranking and 35 the speed ranking.
            canvas.updateTopScores();
            setMode( 11);
            nextAction = 999;
            inputReady = true;
        } else if( nextAction == 35) {
            canvas.updateTopScores();
            setMode( 12);
            nextAction = 999;
            inputReady = true;
        }
    }

    public final void setScreenId( int id) {
        screenId = id;
    }

    public final void setMode( int mode){
        this.mode = mode;
    }

    public final void loadImages( int section) {
        // Sections 1 and 3 each load an image group; any other value loads nothing. System.gc runs
        // first to reclaim groups released earlier.
        System.gc();
        if( section == 3) {
            // Section 3 holds the three cursor parts drawn by drawCursor and the char images used
            // by drawHelpPages.
            cursorImages = new Image[3];
            for( int index = 0; index < 3; index++) {
                cursorImages[ index] = canvas.loadImage( "/img/menu/list_" + index);
            }
            charImages = new Image[11];
            for( int index = 0; index < 10; index++) {
                // charImages 0 to 9 come from ch_26 to ch_35, and index 10 from ch_41.
                charImages[ index] = canvas.loadImage( "/img/char/ch_" +( index + 26));
            }
                        charImages[ 10] = canvas.loadImage( "/img/char/ch_41");
        } else if( section == 1) {
            // Section 1 is what the main list and about pages draw: page number images from ch_27,
            // ch_28 and ch_41, the seven mm_ list rows, and the title image at index 7.
            pageNumberImages = new Image[3];
            for( int index = 0; index < 2; index++) {
                pageNumberImages[ index] = canvas.loadImage( "/img/char/ch_" +(index + 27));
            }
            pageNumberImages[ 2] = canvas.loadImage( "/img/char/ch_41");
            menuImages = new Image[8];
            for( int index = 0; index < 7; index++) {
                menuImages[ index] = canvas.loadImage( "/img/menu/mm_" + index);
            }
            menuImages[ 7] = canvas.loadImage( "/img/menu/2");
        }
    }

    public final void releaseImages( int section) {
        // Drops a section's arrays so the garbage collector can reclaim them. No draw method that
        // uses a dropped array may run until its section is loaded again.
        System.gc();
        if( section == 1) {
            menuImages = null;
            pageNumberImages = null;
        } else if( section == 3) {
            cursorImages = null;
            charImages = null;
        }
    }

    public final void loadCharImages() {
        System.gc();
        // Digit i comes from ch_(26 + i), so digit 3 is ch_29; drawRankings needs this to have
        // run.
        digitImages = new Image[10];
        for( int index = 0; index < 10; index++) {
            digitImages[ index] = canvas.loadImage( "/img/char/ch_" + (index + 26));
        }
    }

    private void advanceCounters() {
      // invalidateCount steps through 0, 1, 2 while screenId is 3, and arrowCount through 0 to 3
      // in the listed modes, each wrapping to 0 after its top value.
      if( screenId == 3) {
          if( invalidateCount < 2) {
            invalidateCount++;
          } else {
            invalidateCount = 0;
          }
      } else if( screenId == 4){
          if( mode == 1 || mode == 13 || mode == 11 || mode == 12) {
              if( arrowCount < 3) {
                  arrowCount++;
              } else {
                  arrowCount = 0;
              }
          }
      }
    }

    public final void resetSelection() {
        // Puts the main cursor, its highlight and the option row back on the first entry.
        cursorIndex = 0;
        menuOptionIndex = 0;
        menuIndex = 0;
    }

    //xxx MENU PRINCIPAL
    public final void drawMainMenu() {

        // Anchor 17 is Graphics.HCENTER | Graphics.TOP, so each image is centred on screenWidth /
        // 2.
        graphics.drawImage( menuImages[ 7], screenWidth / 2, 5, 17);
        graphics.setColor( 0, 255, 127);
        // The highlight sits 5 pixels above its item: menuIndex 2 puts the bar at y 40 and item 2
        // at y 45.
        graphics.fillRect( 8, 8 + menuIndex * 16, 110,16);
        // Needs the section 1 images: menuImages 0 to 6 are the list rows and 7 is the title.
        for( int index = 0; index < 7; index++) {
            graphics.drawImage( menuImages[ index], screenWidth / 2, 13  + index * 16, 17);
        }

    }


    //xxx MENU LISTAS OPTIONS
    public final void drawOptionsMenu() {
        // Entry 1 shows the same header image as entry 0.
        if( cursorIndex == 1) {
            graphics.drawImage( menuImages[ cursorIndex - 1], screenWidth / 2, 13, 17);
        } else {
            graphics.drawImage( menuImages[ cursorIndex], screenWidth / 2, 13, 17);
        }
        // Must run before the labels, because it sets the menuY they are placed from.
        drawCursor( menuCount[ cursorIndex], menuOptionIndex, 0);

        // first label of this entry's options within optionLabels
        if( cursorIndex == 0) {
            firstLabelIndex = 0;
        } else if( cursorIndex != 0) {
            // Labels for entry n start at -3 plus the counts of the entries before it: entry 2
            // gives -3 + 3 + 3 = 3 (rule, control, help), entry 3 gives 6 (Sound, Speed), and
            // entry 1 gives 0, the same labels as entry 0.
            firstLabelIndex = -3;
            for( int index = 0; index < cursorIndex; index++) {
                firstLabelIndex = firstLabelIndex + menuCount[ index];
            }
        }
        if( firstLabelIndex == 10) {
            // A sum of 10 is moved to 8, the Accept label.
            firstLabelIndex = 8;
        }
        for( int index = 0; index < menuCount[ cursorIndex]; index++) {
            graphics.setColor( 16777215);
            // The Sound and Speed labels sit 20 pixels left of centre to leave room for their
            // values.
            if( cursorIndex == 3) {
                graphics.drawString( optionLabels[ firstLabelIndex + index], (screenWidth / 2) - 20, menuY + 4  + index * 20, 17);
            } else {
                graphics.drawString( optionLabels[ firstLabelIndex + index], screenWidth / 2, menuY + 4  + index * 20, 17);
            }
        }

        // With two rows menuY is 72 - 18 = 54, so the labels sit at y 58 and 78, the rows of the
        // two white value boxes.
        if( cursorIndex == 3) {
            graphics.setColor( 16777215);
            graphics.fillRect( 80, 58, 21, 10);
            graphics.fillRect( 80, 78, 21,10);
            graphics.setColor( 0x000000);
            if( canvas.soundOn == 0) {
                graphics.drawString( " OFF", screenWidth / 2 + 25, menuY + 4, 17);
            } else {
                 graphics.drawString( " ON", screenWidth / 2 + 25, menuY + 4, 17);
            }

            // One bar per speed level, 5 pixels apart: speedLevel 3 draws bars at x 81, 86 and 91.
            for( int index = 0; index < canvas.speedLevel; index++) {
                graphics.fillRect( 81 + (index * 5), 80, 4, 8);
            }
        }

    }

    /**
     * Sets menuY and menuX for size rows spaced 20 pixels apart. id 0 gives menuY = 72 - (size -
     * 1) * 18, so three rows start at 36; id 1 gives 95 - (size - 1) * 18, so two rows start at
     * 77; any other id keeps the old menuY. menuX centres a 102-pixel-wide cursor, 13 on a
     * 128-pixel-wide screen.
     */
    public final void drawCursor( int size, int index, int id) {
        if( id == 0) {
            menuY = 68 - (size - 1) * 18 + 4;
        } else if( id == 1) {
            menuY = 101 - (size - 1) * 18 - 6;
        }
        menuX = (screenWidth - 102)/2;

        for( int row = 0; row < size; row++) {
            // Only the row at index gets the cursor: left cap, top and bottom middle strips 15
            // pixels apart, and right cap at +85, all anchored TOP | LEFT.
            if( row == index) {
                graphics.drawImage( cursorImages[ 0], menuX, menuY + row * 20, 20);
                graphics.drawImage( cursorImages[ 2], menuX + 17, menuY + row * 20, 20);
                graphics.drawImage( cursorImages[ 2], menuX + 17, menuY + (row * 20 + 15), 20);
                graphics.drawImage( cursorImages[ 1], menuX + 85, menuY + row * 20, 20);
            }
        }
    }

    //xxx MENU ABOUT
    public final void drawAbout() {
      // The header is menuImages 5, so section 1 must be loaded; page 1 also needs logoImage from
      // action 9.
      graphics.drawImage( menuImages[ 5], screenWidth / 2, 13, 17);
      graphics.setColor( 16777215);
      if( aboutIndex == 0) {
          graphics.drawString( "CUBETRIX2", screenWidth / 2, 32, 17);
          graphics.drawString( "Version 1.0", screenWidth / 2, 44, 17);
          graphics.drawString( "Published by", screenWidth / 2, 62, 17);
          graphics.drawString( "Farreach", screenWidth / 2, 74, 17);
          graphics.drawString( "Developed by", screenWidth / 2, 86, 17);
          graphics.drawString( "Bluebrick", screenWidth / 2, 98, 17);

      } else {
          graphics.drawString( "Copyright   2006", screenWidth / 2, 32, 17);
          graphics.drawImage( logoImage, (screenWidth / 2) + 11, 34, 17);
          graphics.drawString( "Bluebrick", screenWidth / 2, 42, 17);
          graphics.drawString( "All rights reserved", screenWidth / 2, 52, 17);
          graphics.drawString( "For support", screenWidth / 2, 68, 17);
          graphics.drawString( "please contact", screenWidth / 2, 78, 17);
          graphics.drawString( "gamesupport@", screenWidth / 2, 88, 17);
          graphics.drawString( "farreach.example", screenWidth / 2, 98, 17);

      }
      // Needs the section 1 images; aboutIndex selects pageNumberImages 0 or 1.
      graphics.drawImage( pageNumberImages[ aboutIndex], 49, 110, 20);
      graphics.drawImage( pageNumberImages[ 2], 60, 110, 20);
      graphics.drawImage( pageNumberImages[ 1], 71, 110, 20);

    }



    public final void drawRules() {
        graphics.setColor( 0x0000ff);
        graphics.drawString( mainMenuItems[ 3], screenWidth / 2, 13, 17);
        graphics.setColor( 16777215);
        // Five fixed lines, 16 pixels apart from y 38.
        for( int index = 0; index < 5; index++) {
            graphics.drawString( ruleLines[index], 14, 38 + (index * 16), 20);
        }

    }

    //xxx MENU CONTROLS
    public final void drawControls() {
        graphics.drawString( mainMenuItems[ 4], screenWidth / 2, 13, 17);
        graphics.setColor( 16777215);
        graphics.drawString( "move clock:->or(6)",screenWidth / 2, 40,17);
        graphics.drawString( "counter-clock:<-or(4)",screenWidth / 2, 55,17);
        graphics.drawString( " push : OK key or (5)",screenWidth / 2, 70,17);
        graphics.drawString( "game menu :left_key",screenWidth / 2, 85,17);
    }

    /**
     * Drawn from updateState while action 44 is pending; menuOptionIndex 0 highlights YES and any
     * other value NO.
     */
    public final void drawExitConfirm() {
      graphics.setColor( 0xFFFFFF);
      graphics.fillRect( 10, 40, 100, 60);
      graphics.setColor( 0x0);
      graphics.drawString( "Are you sure exit?", screenWidth / 2, 60,17);
      graphics.setColor( 0x2424AB);
      if( menuOptionIndex == 0) {
          graphics.fillRect( 27, 78, 25, 14);
      } else {
          graphics.fillRect( 66, 78, 22, 14);
      }
      graphics.setColor( 0, 0, 0);
      graphics.drawString( "YES", 30, 80, 20);
      graphics.drawString( "NO", 70, 80, 20);
    }

    /**
     * Drawn from updateState while action 45 is pending; optionIndex picks the highlighted answer.
     */
    public final void drawDeleteConfirm() {
        graphics.setColor( 0xFFFFFF);
      graphics.fillRect( 10, 40, 100, 70);
      graphics.setColor( 0x0);
      graphics.drawString( "Previous data", screenWidth / 2, 55,17);
      graphics.drawString( "will be deleted?", screenWidth / 2, 70,17);
      graphics.setColor( 0x2424AB);
      if( optionIndex == 0) {
          graphics.fillRect( 27, 88, 25, 14);
      } else {
          graphics.fillRect( 66, 88, 22, 14);
      }
      graphics.setColor( 0, 0, 0);
      graphics.drawString( "YES", 30, 90, 20);
      graphics.drawString( "NO", 70, 90, 20);
    }

    /**
     * Drawn while action 46 is pending; its single OK is taken by any select key in mode 52.
     */
    public final void drawNoSaveData() {
      graphics.setColor( 0xFFFFFF);
      graphics.fillRect( 10, 40, 100, 60);

      graphics.setColor( 0x0);
      graphics.drawString( "No save data", screenWidth / 2, 60,17);
      graphics.drawString( "OK", 60, 80, 20);
    }

    public final void drawHelpPages() {
          graphics.drawString( mainMenuItems[ 5], screenWidth / 2, 13, 17);
        graphics.setColor( 16777215);
        for( int index = 0; index < 5; index++) {
            // Each page is one row of helpPages and shows its first five lines; row 5 has six
            // entries, and its last one is never shown.
            graphics.drawString( helpPages[ pageIndex][ index], 14, 36 + (index  * 15), 20);
        }

        // The page number comes from charImages[pageIndex + 1], so page 0 shows image 1 and page 5
        // shows image 6, within the 11 loaded images.
        graphics.drawImage( charImages[ pageIndex + 1], 49, 110, 20);
        graphics.drawImage( charImages[ 10], 60, 110, 20);
        graphics.drawImage( charImages[ 6], 71, 110, 20);
    }


    //xxx MENU BATTLE
    public final void drawBattleMenu() {
        graphics.drawString( mainMenuItems[ 0], screenWidth / 2, 13, 17);
        graphics.setColor( 16777215);
        for( int index = 0; index < 2; index++) {
            // Two description lines per type: battleTypeIndex 0 shows lines 0 and 1, and 1 shows
            // lines 2 and 3.
            graphics.drawString( battleTypeGoals[ index + battleTypeIndex * 2], screenWidth / 2, 40 + (index * 18), 17);
        }
        // Runs before the names so menuY is set: with id 1 and two rows it is 77, so the names sit
        // at y 80 and 100, the selected one in yellow and the other in white.
        drawCursor( 2, battleTypeIndex, 1);
        for( int index = 0; index < 2; index++) {
            if( battleTypeIndex == index) {
                graphics.setColor( 245, 220, 0);
            } else {
                graphics.setColor( 16777215);
            }
            graphics.drawString( battleTypeNames[ index], screenWidth / 2, menuY+3+ index*20, 17);

        }
    }



    //xxx MENU RANK LOCAL
    public final void drawRankings( ) {
        int current = 0;
        // Mode 11 shows canvas.itemScores and mode 12 canvas.speedScores, five entries each.
        if( mode == 11 || mode == 12) {
            if( mode == 11) {
                shownScores = canvas.itemScores;
                current = 0;
            } else if( mode == 12) {
                shownScores = canvas.speedScores;
                current = 1;
            }

            graphics.drawString( rankTitles[ current], screenWidth / 2, 8, 17);
            for( int index = 0; index < 5; index++) {

                // Rank numbers 1 to 5 come from digitImages[index + 1], so loadCharImages must
                // have run.
                graphics.drawImage( digitImages[ index + 1], 32, 35 + (index * 15), 20);
                scoreDigits = new int[4];
                // Splits the score into thousands, hundreds, tens and ones: 1234 gives 1, 2, 3, 4
                // and 57 gives 0, 0, 5, 7, drawn 9 pixels apart.
                scoreDigits[ 0] = shownScores[ index] / 1000;
                scoreDigits[ 1] = shownScores[ index] / 100 % 10;
                scoreDigits[ 2] = shownScores[ index] / 10 % 10;
                scoreDigits[ 3] = shownScores[ index] % 10;

                for( int i = 0; i < 4; i++) {
                    graphics.drawImage( digitImages[ scoreDigits[ i]], 47 + (i * 9), 35 + (index * 15), 20);
                }
            }

        }
    }
}
