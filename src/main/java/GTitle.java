/*
 * Runs the title, nickname entry, main menu, submenu, help, battle setup and ranking screens of a
 * J2ME game before play begins. myKey never switches screens itself: it stores a code in
 * menuChgVal and usually clears keyOk. myPaint draws the screen chosen by gFlag and gState, then
 * calls chkMenuChg, which acts on that code through gm, changes gFlag or gState, puts menuChgVal
 * back to 999 and re-enables keys. Some transitions take two paints (20→21, 2→3, 5→6, 7→8), so
 * gm.setLoadTrue is in effect for one frame before the heavy loading. Images are loaded and
 * dropped in groups, so each draw method relies on its group having been loaded first.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GTitle {	
	GMain gm;
	Graphics g;
	int width, height;
	int gFlag;
	/**
	 * gState selects the sub-screen while gFlag is 4; the values are the literal codes tested in
	 * myKey, myPaint and chkMenuChg.
	 */
	int gState, gTempState;
	int x, y;	
	int tx, ty; 
	int rand;
	/**
	 * keyOk gates myKey. It is cleared when a key queues a transition and set again by chkMenuChg,
	 * so extra presses during a screen change are ignored. paintOk gates only the drawing in
	 * myPaint.
	 */
	boolean keyOk = true, paintOk = true;
	/**
	 * True when either stored top score is positive. It decides which confirmation dialog the
	 * first two main-menu entries open, and it is cleared when the player confirms a fresh start.
	 */
	boolean load =false;
	
	/**
	 * Screen codes for gFlag. The code compares against the literal numbers, so 2 is the title, 3
	 * the nickname editor and 4 the menu.
	 */
	public final int
	INI=0,
	INIT=1,
	TITLE=2,
	NICK=3,
	MENU=4,
	SELGAME=5;

	/**
	 * These match the gState values 51 and 52 used by the two load dialogs.
	 */
	public final int
	NEW=51,
	LOAD=52;	

	/**
	 * Mirrors mCnt on the main menu and sets the y of the highlight bar in dmainmenu.
	 */
	public int selected = 0;
	
	public final int EXIT=99;
	
	/**
	 * gState codes inside the menu. Only RANK_ITEM (11) and RANK_SPEED (12) are referred to by
	 * name; the others appear as literals.
	 */
	public final int
	SINFO=2,
	SBATTLE=3,
	SBTLCHAR=4,
	SRULE=5,
	SCONTROL=6,
	SGAMEMODE=7,
	SPUZZLE=8,
	
	RANK_MESSAGE=9,
	RANK_ERROR=10,
	RANK_ITEM=11,
	RANK_SPEED=12;
	
	Image[] iTitle, iChar;
	Image[] iMenu, iMM, iSub, iList, iMsel, iBtlSub, iMission, iBalloon, iPush;
	Image[] iRank,iRankNick;
	Image[] m ;
	Image ic;
	Image iNick, iNickCur, iTop;
	Image iBattle, iVs;
	
	String[] rule = {"Using right,left key,", "center key, arrange ", "the same cubes in a ", "line And then the line", "will be deleted."};
	
	/**
	 * Rows are indexed by page and hold five strings each; dGameMode shows gamemode[page], and
	 * page runs up to maxPage[2] = 5.
	 */
	String[][] gamemode = {
							{"        [Item]        ", "  If gets more clear", "sets than your rival", "in a limited time, you", "will get win. Random"},
							{"item will be started.", "you must delete the", "same color line with", "the color which color", "is in the left window"},
							{"       [Speed]       ", "If you make point 0", "before opponent's,", "you will win.there is", "no limited item and"},
							{"no limited timer. If", "you delete a line,will ", "decrease your point.", "1P is your point. 2P", "is competitor's point."},
							{"       [Puzzle]      ", "Remove all the cubes", "in a limited numbers", "of turns, which is in ", "the right window."},
							{"Try on 40 puzzle", "", "", "", "", ""}
	};
		
	/**
	 * Holds two lines per battle type. dBattle shows entries battleCnt*2 and battleCnt*2+1.
	 */
	String[] battel = {"Get more score than", "your competitor", "Make point 0 before", "your competitor"};
	
	String[] nick = {"Make your NickName"," and press ok key"};	
	
	/**
	 * sy and sx are set by dMenuArrow and then read by its callers to place row labels on the rows
	 * it drew.
	 */
	int sy=0, sx=0, arrow=0, color=0;
	int subT=0;
	int getRank=0;
	int rState = 0;
	int[] ballClr;
	/**
	 * Top-left positions of the seven title-screen balloons, one per entry of ballClr.
	 */
	int[][] ballXY = {{14, 5}, {2, 49}, {66, -12}, {80, 30}, {133, 43}, {100, 4}, {120, 80}};
	/**
	 * 999 is the idle value and means no transition is pending.
	 */
	int menuChgVal = 999;
	/**
	 * Glyph index for each nickname slot. Only the first six are used, and 45 means a blank.
	 */
	int[] charCnt = {0,0,0,0,0,0,0,0};
	/**
	 * pushCnt cycles 0..2 on the title screen. curCnt is the selected slot (0..5) in the nickname
	 * editor.
	 */
	int pushCnt=0, curCnt=0;
	int page = 0;
	/**
	 * Last page index for each help submenu row, indexed by subCnt: the rule page for row 0 and
	 * the game-mode pages for row 2.
	 */
	int[] maxPage = {1, 0, 5};
	/**
	 * Number of submenu rows for each main-menu entry mCnt. dMenu also sums these to find where
	 * that entry's labels start in iSub.
	 */
	int[] subM = {3, 3, 3, 2, 1, 1, 2};
	int mCnt=0, subCnt=0, battleCnt=0, loadCnt=0;
	int rankCnt=0,selCnt=0;
	int[] no;
	int[] rViewItem, rViewSpeed;
	int[] tempView;
	
	/**
	 * Any positive top score marks saved progress, so choosing entry 0 or 1 on the main menu asks
	 * before starting over.
	 */
	public GTitle(GMain gm, int width, int height) {
		this.gm = gm;
		this.width = width;
		this.height = height;
		
		for(int i=0; i<2; i++){
			if(gm.topScore[i]>0){
				load=true;
				break;
			}
		}
	}
	
	/**
	 * Acts only when keyOk is set. It reads gFlag and then gState to pick a handler, and it only
	 * updates counters or queues a menuChgVal code for chkMenuChg.
	 */
	public void myKey(int keyCode) {
		if(keyOk) {
			//title
			if(gFlag == 2) {
				// Any key on the title queues code 20, which loads the nickname editor over the
				// next two paints.
				menuChgVal = 20;
				keyOk = false;
			}
			//nick
			else if(gFlag == 3) {
				// OK queues code 5, which saves the nickname and opens the main menu. Left and
				// right move across slots 0..5, and up and down step the glyph in the current slot
				// within 0..44.
				if(keyCode == gm.KOK || keyCode == gm.KLS || keyCode == gm.K5) {
					menuChgVal = 5;
					keyOk = false;
				}				
				else if(keyCode == gm.KLF) curCnt = gm.setKeyUp(curCnt, 5);
				else if(keyCode == gm.KRG) curCnt = gm.setKeyDn(curCnt, 5);
				else if(keyCode == gm.KUP) charCnt[curCnt] = gm.setKeyUp(charCnt[curCnt], 44);
				else if(keyCode == gm.KDN) charCnt[curCnt] = gm.setKeyDn(charCnt[curCnt], 44);
			}
			//menu
			else if(gFlag == 4) {

				//main menu
				if(gState == 0) {
					
					// Entry 0 opens the load dialog (45) when saved scores exist, otherwise the
					// submenu. Entry 1 does the reverse: submenu with saved scores, otherwise
					// dialog 46. Entry 4 opens ranking (34), entry 5 info (9), entry 6 the exit
					// dialog (44), and the rest the submenu.
					if(keyCode == gm.KOK || keyCode == gm.KLS || keyCode == gm.K5) {
						
						if(mCnt == 0){
							if(load){
								menuChgVal = 45;
							}
							else
								menuChgVal = 10;
						}
						else if(mCnt == 1){
							if(load){
								menuChgVal = 10;
							}
							else
								menuChgVal = 46;	
						}
						else if(mCnt == 4) {
							menuChgVal = 34;
							keyOk = false;
						}
						else if(mCnt == 5) {
							menuChgVal = 9;
							keyOk = false;
						}
						else if(mCnt == 6) {
							menuChgVal = 44;
						}
						else
							menuChgVal = 10;
						
					}
					// Moving off an entry saves the options if sound or speed changed, and clears
					// those flags, so an option change made in the submenu is stored here.
					if(keyCode == gm.KUP) {
						if(gm.sndChange || gm.spdChange) {
							gm.spdChange = false;							
							gm.setSaveOption();
						}
						if(gm.sndChange) {
							gm.sndChange = false;								
						}
						mCnt = gm.setKeyUp(mCnt, 6);
						selected = mCnt;
						subCnt=0;
					}				
					if(keyCode == gm.KDN) {
						if(gm.sndChange || gm.spdChange) { 
							gm.spdChange = false;							
							gm.setSaveOption();
						}
						if(gm.sndChange) {
							gm.sndChange = false;							
							gm.setSoundPlay(true, 5, gm.gSound);							
						}					
						mCnt = gm.setKeyDn(mCnt, 6);
						selected = mCnt;
						subCnt=0;
					}
					
					else if(keyCode == gm.KBK || keyCode == gm.KRS) {
						// This branch belongs to the KDN check, so back or the right soft key
						// returns to the nickname editor through code 7.
						menuChgVal = 7;
						keyOk = false;
					}	
				}
				else if(gState == 51){
					// In the load dialog, the first choice (loadCnt 0) clears both stored top
					// scores and the load flag, then opens the submenu. The second returns to the
					// main menu with entry 1 selected.
					if(keyCode == gm.KOK || keyCode == gm.KLS || keyCode == gm.K5) {
						if(loadCnt==0){
							menuChgVal = 10;
							load=false;
							gm.topScore[0]=gm.topScore[1]=0;
						}
						else
						{
							mCnt=1;
							selected=1;
							menuChgVal = 33;
						}
					} 
					if(keyCode == gm.KRG || keyCode == gm.KLF) {
						// Either horizontal key toggles the choice between 0 and 1.
						loadCnt = (loadCnt+1)%2;						
					}
				}
				else if(gState == 52){
					// The second dialog has a single choice, which returns to the main menu on
					// entry 0.
					if(keyCode == gm.KOK || keyCode == gm.KLS || keyCode == gm.K5){
						mCnt=0;
						selected = 0;
						menuChgVal = 33;
					}
				}
				// submenu
				else if(gState == 1) {
					
					// Entries 0 and 1 queue code 11, which starts the mode on row subCnt; rows 1
					// and 2 play sound 9 first. Entry 2 opens help page 14, 15 or 16. On entry 6,
					// row 0 sets game flag 99 and row 1 goes back to the main menu.
					if(keyCode == gm.KOK || keyCode == gm.KLS || keyCode == gm.K5) {
						if(mCnt == 0 || mCnt == 1) {
							if(subCnt == 1 || subCnt ==2) gm.setSoundPlay(false, 9, gm.gSound);
							menuChgVal = 11;
							keyOk = false;
						}
						else if(mCnt == 2) {
							if(subCnt == 0) {
								menuChgVal = 14;
								keyOk = false;
							}
							else if(subCnt == 1) {
								menuChgVal = 15;
								keyOk =false;
							}
							else if(subCnt == 2) {
								menuChgVal = 16;
								keyOk = false;
							}							
						}
						else if(mCnt == 6) {
							if(subCnt == 0) {
								gm.setGameFlag(99);
							}
							else {
								menuChgVal = 33;
								keyOk = false;
							}
						}
					}
					if(keyCode == gm.KUP) {						
						// The last row index subM[mCnt]-1 is the bound. For example, mCnt 3 has 2
						// rows, so subCnt moves within 0..1.
						subCnt = gm.setKeyUp(subCnt, subM[mCnt]-1);						
					}
					if(keyCode == gm.KDN) {
						subCnt = gm.setKeyDn(subCnt, subM[mCnt]-1);						
					}
					if(keyCode == gm.KRG || keyCode == gm.KLF) {
						// On the options entry, row 0 flips gSound between 0 and 1 and plays sound
						// 11. Row 1 moves gSpeed with bound 4 and sets spdChange, so the main menu
						// saves it on the next move.
						if(mCnt == 3) {
							if(subCnt == 0) {
								gm.gEff=1;
								gm.gSound = (gm.gSound + 1) % 2;	
								gm.setSoundPlay(false, 11, gm.gSound);
							}
							else if(subCnt == 1) {
								if(keyCode == gm.KLF) {
									gm.gSpeed = gm.setKeyUp(gm.gSpeed, 4);
									gm.spdChange=true;
								}
								
								else {
									gm.gSpeed = gm.setKeyDn(gm.gSpeed, 4);
									gm.spdChange=true;
								}
							}
						}
						else if(mCnt == 6) {
							// On the exit entry, horizontal keys toggle between its two rows.
							subCnt = (subCnt + 1) % 2;							
						}
					}					
				}
				// info
				else if(gState == 2) {
					if(keyCode == gm.KBK || keyCode == gm.KRS) {
						menuChgVal = 33;
						keyOk = false;
					}
				}
				// battle, rule, control, gamemode
				else if(gState == 3 || gState == 5 || gState == 6 || gState == 7) {
					// rule, gamemode
					if(gState == 5 || gState == 7) {
						// On the rule and game-mode pages, back returns to the submenu, and left
						// and right queue codes 17 and 18 to turn the page.
						if(keyCode == gm.KBK || keyCode == gm.KRS) {
							menuChgVal = 10;
							keyOk = false;
						}
						else if(keyCode == gm.KLF) {
							menuChgVal = 17;
							keyOk = false;
						}
						else if(keyCode == gm.KRG) {
							menuChgVal = 18;
							keyOk = false;
						}
					}
					// control
					else if(gState == 6) {
						if(keyCode == gm.KBK || keyCode == gm.KRS) {
							menuChgVal = 10;
							keyOk = false;
						}
					}
					// battle
					else if(gState == 3) {
						// OK plays sound 9 and queues code 2 to start the game of the chosen type.
						// Up and down pick battleCnt within 0..1.
						if(keyCode == gm.KOK || keyCode == gm.KLS || keyCode == gm.K5) {
							gm.setSoundPlay(false, 9, gm.gSound);
							menuChgVal = 2;
							keyOk = false;
						}
						else if(keyCode == gm.KUP) {
							battleCnt = gm.setKeyUp(battleCnt, 1);
						}
						else if(keyCode == gm.KDN) {
							battleCnt = gm.setKeyDn(battleCnt, 1);
						}						
						else if(keyCode == gm.KBK || keyCode == gm.KRS) {
							menuChgVal = 10;
							keyOk = false;
						}
					}					
				}
				//rank item
				else if(gState==11) { 					
					// Row 0 switches to the other table (code 35 shows speed) and row 1 returns to
					// the main menu. The speed screen below mirrors this with code 34 back to the
					// item table.
					if(keyCode == gm.KOK || keyCode == gm.KLS || keyCode == gm.K5) {
						if(rankCnt==0) {
							menuChgVal=35;
							keyOk=false;
						}
						else if(rankCnt==1) {
							menuChgVal = 33;
							keyOk = false;
						}
					}
					else if(keyCode == gm.KUP) {							
						rankCnt = gm.setKeyUp(rankCnt, 1);						
					}
					else if(keyCode == gm.KDN) {
						rankCnt = gm.setKeyDn(rankCnt, 1);						
					}					
				}
				//rank speed
				else if(gState == RANK_SPEED) {
					if(keyCode == gm.KOK || keyCode == gm.KLS || keyCode == gm.K5) {
						if(rankCnt==0) {
							menuChgVal=34;
							keyOk=false;
						}
						else if(rankCnt==1) {
							menuChgVal = 33;
							keyOk = false;
						}
					}
					else if(keyCode == gm.KUP) {							
						rankCnt = gm.setKeyUp(rankCnt, 1);						
					}
					else if(keyCode == gm.KDN) {
						rankCnt = gm.setKeyDn(rankCnt, 1);						
					}					
				}
			}
		}
	}
	
	/**
	 * setCount advances the animation counters once per paint, before drawing. chkMenuChg runs
	 * even when paintOk is false, so queued transitions still go ahead.
	 */
	public void myPaint(Graphics g) {
		this.g = g;
		if(paintOk) {
			setCount();
			
			if(gFlag == 2) {
				gm.dMilestone(99);				
				dTitle();
			}
			else if(gFlag == 3) {
				gm.dMilestone(0);
				dNick();
			}
			else if(gFlag == 4) {
				if(gState == 0) {
					gm.dMilestone(0);
					dmainmenu();
				}
				else if(gState == 1) {				
					gm.dMilestone(1);
					dMenu();
				}
				else if(gState == 2) {
					dSInfo();
				}
				else if(gState == 3 || gState == 5 || gState == 6 || gState == 7) {
					gm.dMilestone(2);
					if(gState == 3) dBattle(); 
					else if(gState == 5) dRule();
					else if(gState == 6) dControl();
					else if(gState == 7) dGameMode();
				}
				else if(gState == 4) {							
					gm.dMilestone(3);
					dBtlChar();				
				}
				else if(gState==RANK_ITEM||gState==RANK_SPEED) {
					gm.dMilestone(8);
					dRank();
				}
			}
		}
		chkMenuChg();
	}
	
	/**
	 * Handles at most one transition step per paint. Code 33 is tested by its own if before the
	 * else-if chain; it resets menuChgVal to 999, so nothing else in the chain fires that frame.
	 */
	public void chkMenuChg() {
		//menu -> main
		if(menuChgVal == 33) {
			setState(0);
			iTop = null;
			gm.setSoundPlay(true, 5, gm.gSound);
			menuChgVal = 999;
			keyOk = true;
		}
		//title -> enter nick name
		if(menuChgVal == 20) {
			// Code 20 only raises the loading state and moves to 21, so the actual loading happens
			// on the next paint.
			gm.setLoadTrue();
			menuChgVal++;
		}
		else if(menuChgVal == 21) {			
			// Fills charCnt from any stored nickname before the editor is shown, then loads the
			// glyph images and the nickname and character text.
			chkExistNick();		    
			setFlag(3);
			gm.setImgMilestone();
			setImgLoad(2);
			gm.getStrLine(gm.popLoad("/data/nick.txt", 0, 48), 16, 3, 0);			
			gm.getStrLine(gm.popLoad("/data/char.txt", 0, 45),1,45,2);
			menuChgVal = 999;
			keyOk = true;	
			gm.setLoadFalse();
			gm.setSoundPlay(true, 5, gm.gSound);			
		}
		//enter nick name -> main
		else if(menuChgVal == 1) {
			setFlag(4);
			menuChgVal = 999;
			keyOk = true;
		} 
		//battle -> start game
		else if(menuChgVal == 2) {
			gm.setLoadTrue();
			menuChgVal++;
		}
		else if(menuChgVal == 3) {
			// Drops the menu and battle images and passes the selected battle type to gm before
			// handing over with game flag 7.
			setFlag(99);
			setImgNull(3);
			setImgNull(5);
			gm.gType = battleCnt;
			if(battleCnt<=1)
				gm.nick_a = 0;
			gm.setGameFlag(7);
			menuChgVal = 999;
			keyOk = true;
		}
		//nick -> main
		else if(menuChgVal == 5) {
			gm.setLoadTrue();
			menuChgVal = 6;
		}
		else if(menuChgVal == 6) {
			// Builds and saves the nickname from charCnt. It then swaps the editor glyph images
			// for the menu group and lands on the main menu.
			gm.setLoadFalse();			
			setNickName();
			gm.setSaveNick();
			setImgNull(2);
			setImgLoad(3);
			setFlag(4);
			setState(0);
			menuChgVal = 999;
			keyOk = true;
		}
		//main -> nick
		else if(menuChgVal == 7) {
			gm.setLoadTrue();
			menuChgVal = 8;
		}
		else if(menuChgVal == 8) {
			// Returning to the editor resets the cursor to slot 0 but keeps the glyphs already in
			// charCnt.
			gm.setLoadFalse();
			curCnt = 0;
			setImgLoad(2);
			gm.getStrLine(gm.popLoad("/data/nick.txt", 0, 48), 16, 3, 0);			
			gm.getStrLine(gm.popLoad("/data/char.txt", 0, 45),1,45,2);			
			setFlag(3);			
			menuChgVal = 999;
			keyOk = true;
		}
		//main -> info
		else if(menuChgVal == 9) {
			setState(2);
			iTop = gm.setImg("/img/menu/mm_5");
			ic = gm.setImg("/img/menu/10");
			menuChgVal = 999;
			keyOk = true;
		}
		// -> submenu
		else if(menuChgVal == 10) {
			setState(1);
			iTop = null;			
			gm.setSoundPlay(true, 5, gm.gSound);
			menuChgVal = 999;
			keyOk = true;
		}
		else if(menuChgVal == 44){
			// Draws the exit dialog with the current Graphics right after the paint, then moves to
			// the submenu; there, mCnt 6 makes the two rows yes and no.
			gm.setSoundStop();			
			deixt();
			setState(1);
		}
		else if(menuChgVal == 45){
			// myPaint has no branch for gState 51 or 52, so these dialogs are drawn only here, at
			// the moment of the transition.
			dload1();
			setState(51);
		}
		else if(menuChgVal == 46){
			dload2();
			setState(52);
		}
		
		// submenu -> selected game
		else if(menuChgVal == 11) {
			// Row 0 opens battle setup, loading the game-mode text and the battle images. Rows 1
			// and 2 drop the menu images and hand control to gm with game flags 9 and 10.
			gm.setImgGamemenu();
			if(subCnt == 0) {
				setState(3);
				gm.getStrLine(gm.popLoad("/data/gamemode.txt", 0, 72), 12, 6, 3);
				battleCnt = 0;
				setImgLoad(4);
			}		
			else if(subCnt == 1) {
				setImgNull(3);
				setState(99);
				gm.setGameFlag(9);
			}			
			else if(subCnt == 2) {
				setImgNull(3);
				setState(99);
				gm.setGameFlag(10);
			}			
			menuChgVal = 999;
			keyOk = true;
		} 
		//rank
		else if(menuChgVal==34) {
			// Swaps the row label and refreshes the ranking data through gm.rank() before showing
			// a table. This needs iRank to be allocated already by setImgRankLoad(9).
			setImgRankLoad(0);
			gm.rank();
			setState(11);
			menuChgVal=999;
			keyOk=true;
		}
		else if(menuChgVal==35) {
			setImgRankLoad(1);
			gm.rank();
			setState(12);
			menuChgVal=999;
			keyOk=true;
		}
		// -> main
		else if(menuChgVal == 12) {
			setState(0);
			menuChgVal = 999;
			keyOk = true;
		}
		//submenu -> rule
		else if(menuChgVal == 14) {
			// The rule page starts at help block 0 and the game-mode page at block 2, with page
			// reset to 0 each time.
			page = 0;
			setState(5);
			iTop = gm.setImg("/img/top_title/tt_3");
			gm.getStrLine(gm.popLoad("/data/help.txt", 0, 85), 17, 5, 0);
			menuChgVal = 999;
			keyOk = true;
		}
		//submenu -> control
		else if(menuChgVal == 15) {
			page = 0;
			setState(6);
			iTop = gm.setImg("/img/top_title/tt_4");			
			menuChgVal = 999;
			keyOk = true;
		}
		//submenu -> game mode
		else if(menuChgVal == 16) {
			page = 0;
			setState(7);
			iTop = gm.setImg("/img/top_title/tt_5");
			gm.getStrLine(gm.popLoad("/data/help.txt", 2, 85), 17, 5, 0);
			menuChgVal = 999;
			keyOk = true;
		}
		//help page back
		else if(menuChgVal == 17) {
			// page moves with maxPage[subCnt] as its bound. The rule text reloads block page, and
			// game mode reloads block 2+page; for example, game-mode page 3 reads block 5. The
			// control page (row 1) reloads nothing.
			page = gm.setKeyUp(page, maxPage[subCnt]);			
			if(subCnt == 0) {
				gm.getStrLine(gm.popLoad("/data/help.txt", page, 85), 17, 5, 0);
			}
			else if(subCnt == 2) {
				gm.getStrLine(gm.popLoad("/data/help.txt", 2+page, 85), 17, 5, 0);
			}
			menuChgVal = 999;
			keyOk = true;			
		}
		//help page forward
		else if(menuChgVal == 18) {
			page = gm.setKeyDn(page, maxPage[subCnt]);
			if(subCnt == 0) {
				gm.getStrLine(gm.popLoad("/data/help.txt", page, 85), 17, 5, 0);
			}
			else if(subCnt == 2) {
				gm.getStrLine(gm.popLoad("/data/help.txt", 2+page, 85), 17, 5, 0);
			}
			menuChgVal = 999;
			keyOk = true;			
		}
		
	}
	
	// fills the character cursors from the stored nickname, if there is one
	public void chkExistNick() {
		if(!gm.nick.equals("")) {
			charCnt = gm.setNickInit(gm.nick, 99, true);			
		}
	}
	
	public void setFlag(int gFlag) { this.gFlag = gFlag; }
	public void setState(int gState) { this.gState = gState; }	
	
	/**
	 * Loads one image group by id: 1 title, 2 nickname glyphs, 3 menus, 4 battle setup, 6 mission
	 * screen, 8 main-menu list. System.gc runs first so memory from groups nulled earlier can be
	 * reclaimed.
	 */
	public void setImgLoad(int id) {

		System.gc();

		if(id == 1) {
			
			iTitle = new Image[7];
			for(int i=0; i<6; i++) { iTitle[i] = gm.setImg("/img/title/t_"+i); }
			iTitle[6] = gm.setImg("/img/sim");		
			
			iBalloon = new Image[3];
			for(int i=0; i<3; i++) { iBalloon[i] = gm.setImg("/img/play/item_"+(i+2)); }
			
			iPush = new Image[2];
			for(int i=0; i<2; i++) { iPush[i] = gm.setImg("/img/play/item_"+i); }
		}
		else if(id == 2) {			
			iChar = new Image[45];
			for(int i=0; i<45; i++) { iChar[i] = gm.setImg("/img/char/ch_"+i); }
			iNick = gm.setImg("/img/top_title/tt_0");
			iNickCur = gm.setImg("/img/menu/nickcur");			
		}
		else if(id == 3) {
			iMenu = new Image[6];
			for(int i=0; i<6; i++) { iMenu[i] = gm.setImg("/img/menu/m_"+i); }
			iSub = new Image[12];
			// Slots 0..9 hold the submenu labels, and slots 10 and 11 hold the two sound labels
			// that dMenu picks from using gSound.
			for(int i=0; i<10; i++) { iSub[i] = gm.setImg("/img/menu/sub_"+i); }
			iSub[10] = gm.setImg("/img/menu/sub_20");
			iSub[11] = gm.setImg("/img/menu/sub_21");
			m = new Image[6];
			for(int i=0; i<6; i++) {m[i] = gm.setImg("/img/menu/m"+i);}
			iList = new Image[10];
			for(int i=0; i<10; i++) { iList[i] = gm.setImg("/img/menu/list_"+i); }
			iMsel = new Image[4];
			for(int i=0; i<4; i++) {iMsel[i] = gm.setImg("/img/menu/msel_"+i); }
			// This 11-glyph set (ch_26..ch_35 plus ch_41) replaces the 45-glyph editor set, and
			// dGameMode reads from it.
			iChar = new Image[11];
			for(int i=0; i<10; i++) { iChar[i] = gm.setImg("/img/char/ch_"+(i+26)); }
			iChar[10] = gm.setImg("/img/char/ch_41");
		}
		else if(id == 4) {			
			iBtlSub = new Image[2];
			for(int i=0; i<2; i++) iBtlSub[i] = gm.setImg("/img/menu/sub_"+(i+12));
			iTop = gm.setImg("/img/top_title/tt_2");
		}
		else if(id == 8) {
			iMM = new Image[8];
			for(int i=0; i<7; i++) { iMM[i] = gm.setImg("/img/menu/mm_"+i); }
			iMM[7] = gm.setImg("/img/menu/2");
		}
		else if(id == 6){
			iChar=null;
			iChar = new Image[19];
			for(int i=0; i<10; i++) { iChar[i] = gm.setImg("/img/char/ch_"+(i+26)); }
			iChar[10] = gm.setImg("/img/char/ch_43");
			iChar[11] = gm.setImg("/img/char/ch_13");
			iChar[12] = gm.setImg("/img/char/ch_14");
			iChar[13] = gm.setImg("/img/char/ch_19");
			iChar[14] = gm.setImg("/img/char/ch_2");
			iChar[15] = gm.setImg("/img/char/ch_11");
			iChar[16] = gm.setImg("/img/char/ch_4");
			iChar[17] = gm.setImg("/img/char/ch_0");
			iChar[18] = gm.setImg("/img/char/ch_17");
			iTop = gm.setImg("/img/top_title/tt_6");
			iMission = new Image[2];
			iMission[0] = gm.setImg("/img/menu/mission_0");
			iMission[1] = gm.setImg("/img/menu/mission_1");
		}
	}
	
	/**
	 * Drops the references of one group so the next gc can free them. id 8 is tested by its own
	 * if, outside the else-if chain.
	 */
	public void setImgNull(int id) {
		System.gc();
		if(id == 8) iMM = null;
		if(id == 1) {
			iTitle = null;
			iBalloon = null;
			iPush = null;
		}
		else if(id == 2) {
			iChar = null;
			iNick = null;
			iNickCur = null;
		}
		else if(id == 3) {
			iMenu = null;
			iSub = null;
			iList = null;
			iMsel = null;
			iChar = null;
		}
		else if(id == 4) {
			iBtlSub = null;
			iTop = null;
		}
		else if(id == 5) {
			iChar = null;
			iBattle = null;
			iVs = null;
		}
		else if(id == 6) {			
			iChar = null;
			iTop = null;
			iMission = null;
		}
	}
    // 랭킹 이미지 로드
	public void setImgRankLoad(int id) {
		System.gc();		
		if(id==9) {
			iRank=new Image[4];
			iRank[0]=gm.setImg("/img/menu/mm_4");
			iRank[1]=gm.setImg("/img/menu/rank_0");							
			iRank[2]=gm.setImg("/img/menu/sub_19");
			iRank[3]=gm.setImg("/img/menu/sub_16");
			iRankNick = new Image[45];
			for(int j=0; j<45; j++) { iRankNick[j] = gm.setImg("/img/char/ch_"+j); }
			iList = new Image[10];
			for(int i=0; i<10; i++) { iList[i] = gm.setImg("/img/menu/list_"+i); }
			iMsel = new Image[4];
			for(int i=0; i<4; i++) {iMsel[i] = gm.setImg("/img/menu/msel_"+i); }
		}
		else {
			if(id==0) {
				iRank[2]=gm.setImg("/img/menu/sub_19");
			}
			else if(id==1) {
				iRank[2]=gm.setImg("/img/menu/sub_18");	
			}
		}
	}	
	// 랭킹 이미지 해제
	public void setImgRankNull() {
		System.gc();
		iRank=null;
		iRankNick=null;
		iList=null;
		iMsel=null;
	}	
	
	/**
	 * pushCnt cycles 0,1,2 on the title screen. selCnt cycles 0..3 and picks the iMsel frame drawn
	 * by dMenuArrow in the states that show a selectable list.
	 */
	private void setCount() {
		
		if(gFlag == 2) {
			if(pushCnt < 2) pushCnt++;
			else pushCnt = 0;
		}
		else if(gFlag == 4) {
			if((gState==1)||(gState==3)||(gState==11)||(gState==12)) {
				if(selCnt<3) selCnt++;
				else selCnt=0;
			}
		}
	}
	
	/**
	 * Appends the string gm.pop2 gives for each slot, with a space for 45, and also keeps the raw
	 * indices in gm.intNick, which dRank draws.
	 */
	public void setNickName() {
		gm.nick = new String("");
		for(int i=0; i<6; i++) {
			if(charCnt[i] == 45) { gm.nick += " "; }
			else gm.nick += gm.pop2[charCnt[i]];
			gm.intNick[i]=charCnt[i];
		}
	}
	
	public void setMenuInit() {
		mCnt = 0;
		subCnt = 0;
		selected=0;
	}
	
	public void dTitle() {
		// Balloon colours are chosen once, on the first draw, and reused on every later frame.
		if(ballClr == null) {
			ballClr = new int[7];
			for(int i=0; i<7; i++) {
				rand = gm.setRand(3);
				ballClr[i] = rand;
			}
		}
		for(int i=0; i<7; i++) {
			g.drawImage(iBalloon[ballClr[i]], ballXY[i][0], ballXY[i][1], Graphics.LEFT | Graphics.TOP);
		}		
		g.setColor(0x000000);
		// A white strip 91 px wide covers the bottom 34 px, with a 1 px black line above it.
		g.fillRect(33, height-35, 91, 1);
		g.setColor(0xffffff);
		g.fillRect(33, height-34, 91, 34);
		g.drawImage(iTitle[0], -30, height-35, Graphics.LEFT | Graphics.TOP);		
		g.drawImage(iTitle[1], 124, height-35, Graphics.LEFT | Graphics.TOP); 
		g.drawImage(iTitle[2], 10, 103, Graphics.LEFT | Graphics.TOP);
		g.drawImage(iTitle[3], 7, 10, Graphics.LEFT | Graphics.TOP);	
		g.drawImage(iTitle[4], width/2, 80, Graphics.HCENTER | Graphics.TOP);
		g.setColor(255,255,255);
		g.drawString("Press any key", width/2, 160, Graphics.HCENTER | Graphics.TOP);
	}
	
	public void dNick() {
		g.drawImage(iNick, width / 2, 13, Graphics.HCENTER | Graphics.TOP);
		// Slots are 13 px apart starting at x = 50; the cursor sits 2 px left of its slot and 9 px
		// above it.
		for(int i=0; i<6; i++) if(charCnt[i] != 45) g.drawImage(iChar[charCnt[i]], 50 + i * 13, 104, Graphics.LEFT | Graphics.TOP);
		g.drawImage(iNickCur, 48 + curCnt * 13, 95, Graphics.LEFT | Graphics.TOP);		
		g.drawImage(gm.iBtn[0], width / 2, 130, Graphics.HCENTER | Graphics.TOP);
		g.setColor(0xffffff);
		for(int i=0; i<2; i++) {
			g.drawString(nick[i], 36, 36 + i * 18, Graphics.LEFT | Graphics.TOP);
		}	
	}
	
	public void dmainmenu() {
		g.drawImage(iMM[7], width / 2, 5, Graphics.HCENTER | Graphics.TOP);
		
		g.setColor(0xd0f4e9);
		// The bar is 18 px tall at y = 13 + selected*18. For selected = 2 it starts at 49, behind
		// the label drawn at 18 + 2*18 = 54.
		g.fillRect(30,13+selected*18 , 115, 18);
		
		for(int i=0; i<7; i++) {
			g.drawImage(iMM[i], width / 2, 18 + i * 18, Graphics.HCENTER | Graphics.TOP);
		}
	}	
	
	public void dMenu() { 
		
		// Entries 0 and 1 share header iMenu[0], and entry mCnt ≥ 1 uses iMenu[mCnt-1].
		if(mCnt >= 1) {
			g.drawImage(iMenu[mCnt-1], width / 2, 13, Graphics.HCENTER | Graphics.TOP);
		}
		else {
			g.drawImage(iMenu[mCnt], width / 2, 13, Graphics.HCENTER | Graphics.TOP);
		}
		g.drawImage(gm.iBtn[1], width / 2, 91, Graphics.HCENTER | Graphics.TOP);
		g.drawImage(gm.iBtn[3], width / 2, 111, Graphics.HCENTER | Graphics.TOP);
		g.drawImage(gm.iBtn[2], width / 2, 130, Graphics.HCENTER | Graphics.TOP);
		
		dMenuArrow(subM[mCnt], subCnt, 0);
		
		if(mCnt == 0) {
			subT = 0;
		}		
		else if(mCnt >= 1) { 
			// subT is the first iSub index for mCnt's labels: the sum of subM over earlier
			// entries, minus 3. Entry 1 gives 3-3 = 0, entry 2 gives 3, entry 3 gives 6, entry 5
			// gives 9, and entry 6 gives 10, which the next line moves to 8.
			subT = -3;
			for(int i=0; i<mCnt; i++) {
				subT += subM[i];				
			}			
		}
		if(subT == 10) subT = 8;
		for(int i=0; i<subM[mCnt]; i++) {
			if(mCnt == 3) {
				g.drawImage(iSub[subT + i], width / 2 - 20, sy + 4 + i * 18, Graphics.HCENTER | Graphics.TOP);
			}
			else {
				g.drawImage(iSub[subT + i], width / 2, sy + 4 + i * 18, Graphics.HCENTER | Graphics.TOP);
			}
		}
		// The options entry shows the sound label at the right of row 0, and a speed bar of one
		// 4×8 block per gSpeed step, 5 px apart from x = 105.
		if(mCnt == 3) {
			g.setColor(0xffffff);
			g.fillRect(104, 54, 21, 10);
			g.fillRect(104, 72, 21, 10);			
			g.setColor(0x000000);
			
			if(gm.gSound == 0) {
				g.drawImage(iSub[11], width / 2+25, sy + 4, Graphics.HCENTER | Graphics.TOP);
			}
			else {
				g.drawImage(iSub[10], width / 2+25, sy + 4, Graphics.HCENTER | Graphics.TOP);
			}
			
			for(int i=0; i<gm.gSpeed; i++) {
				g.fillRect(105 + i * 5, 73, 4, 8);
			}
		}
	}
	//submenu arrow
	public void dMenuArrow(int count, int sel, int type) { 
		if(type==0) {
			sy = 68 - (count - 1) * 18;
		} 
		else if(type==1) {
			sy = 108 - (count - 1) * 18;
		}
		sx = (width - 102) / 2;
		arrow = count % 2;
		color = 0;
		
		for(int i=0; i<count; i++) {
			
			if(i == sel) color = 5; else color = 0;
			
			if(arrow == 1) {
				g.drawImage(iList[0+color], sx, sy + i * 18, Graphics.LEFT|Graphics.TOP);
				g.drawImage(iList[4+color], sx+17, sy + i * 18, Graphics.LEFT | Graphics.TOP);
				g.drawImage(iList[1+color], sx + 85, sy + i * 18, Graphics.LEFT | Graphics.TOP);
				arrow = 0;
			}
			else {
				g.drawImage(iList[3+color], sx, sy + i * 18, Graphics.LEFT | Graphics.TOP);
				g.drawImage(iList[4+color], sx+17, sy + i * 18, Graphics.LEFT | Graphics.TOP);
				g.drawImage(iList[2+color], sx + 85, sy + i * 18, Graphics.LEFT | Graphics.TOP);
				arrow = 1;
			}
		}		
		g.drawImage(iMsel[selCnt], width/2, sy-2+sel*18, Graphics.HCENTER|Graphics.TOP);
	}
	//info
	public void dSInfo() {
		g.drawImage(iTop, width / 2, 13, Graphics.HCENTER | Graphics.TOP);
		g.setColor(0xffffff);
		g.fillRect(0, 0, width, height);
		g.drawImage(iTop, width / 2, 13, Graphics.HCENTER | Graphics.TOP);
		
		g.setColor(0x000000);
		g.drawString("CUBETRIX2", width/2, 34, Graphics.HCENTER | Graphics.TOP);
		g.drawString("Version 1.0", width/2, 48, Graphics.HCENTER | Graphics.TOP);
		g.drawString("Published by Examplesoft", width/2, 68, Graphics.HCENTER | Graphics.TOP);
		g.drawString("Developed by", width/2, 82, Graphics.HCENTER | Graphics.TOP);
		g.drawString("Sampledev", width/2, 96, Graphics.HCENTER | Graphics.TOP);
		g.drawString("Copyright  2006", width/2, 116, Graphics.HCENTER | Graphics.TOP);
		g.drawImage(ic,width/2+11,120,Graphics.HCENTER | Graphics.TOP);
		g.drawString("Sampledev", width/2, 130, Graphics.HCENTER | Graphics.TOP);
		g.drawString("All rights reserved", width/2, 144, Graphics.HCENTER | Graphics.TOP);
		g.drawString("For support,please contact", width/2, 164, Graphics.HCENTER | Graphics.TOP);
		g.drawString("support@examplesoft.example", width/2, 178, Graphics.HCENTER | Graphics.TOP);
	}
	public void dRule() {
		g.drawImage(iTop, width / 2, 13, Graphics.HCENTER | Graphics.TOP);
		g.setColor(0xffffff);
		for(int i=0; i<5; i++) {
			g.drawString(rule[i], 36, 38 + i * 16, Graphics.LEFT | Graphics.TOP);
		}		
		g.drawImage(gm.iBtn[5], width / 2, 130, Graphics.HCENTER | Graphics.TOP);
	}
	public void dControl() {
		g.drawImage(iTop, width / 2, 13, Graphics.HCENTER | Graphics.TOP);
		g.setColor(0xffffff);
		g.drawString("move clock:->or(6)", 36, 40, Graphics.LEFT | Graphics.TOP);
		g.drawString("counter-clock:<-or(4)", 36, 55, Graphics.LEFT | Graphics.TOP);
		g.drawString("push: OK key or (5)", 36, 70, Graphics.LEFT | Graphics.TOP);
		g.drawString("game menu:left_key", 34, 85, Graphics.LEFT | Graphics.TOP);		
		g.drawImage(gm.iBtn[2], width / 2, 130, Graphics.HCENTER | Graphics.TOP);
	}
	
	public void dGameMode() {
		g.drawImage(iTop, width / 2, 13, Graphics.HCENTER | Graphics.TOP);
		g.setColor(0xffffff);
		for(int i=0; i<5; i++) {
			g.drawString(gamemode[page][i], 36, 34 + i * 15, Graphics.LEFT | Graphics.TOP);
		}
		
		// Uses indices page+1, 10 and 6 of the 11-glyph menu set loaded by group 3.
		g.drawImage(iChar[page+1], 70, 116, Graphics.LEFT| Graphics.TOP);
		g.drawImage(iChar[10], 81, 116, Graphics.LEFT| Graphics.TOP);
		g.drawImage(iChar[6], 93, 116, Graphics.LEFT| Graphics.TOP);
		
		g.drawImage(gm.iBtn[5], width / 2, 130, Graphics.HCENTER | Graphics.TOP);
	}
	
	public void dBattle() {
		g.drawImage(iTop, width / 2, 13, Graphics.HCENTER | Graphics.TOP);
		g.setColor(0xffffff);
		for(int i=0; i<2; i++) {
			g.drawString(battel[i+battleCnt*2], width / 2, 40 + i * 18, Graphics.HCENTER | Graphics.TOP);
		}

		// sy set by this call places the two battle-type labels on the arrow rows.
		dMenuArrow(2, battleCnt,1);
		for(int i=0; i<2; i++) {
			g.drawImage(iBtlSub[i], width / 2, sy + 4 + i * 18, Graphics.HCENTER | Graphics.TOP);
		}
		g.drawImage(gm.iBtn[7], width / 2, 130, Graphics.HCENTER | Graphics.TOP);
	}
	
	public void dBtlChar() {
		// Draws two rows of eight glyphs, using iChar indices 0..15, so it needs an iChar of at
		// least 16 entries plus iVs and iBattle.
		for(int i=0; i<8; i++){
			g.drawImage(iChar[i], 9 + i*13, 72, Graphics.LEFT | Graphics.TOP);
			g.drawImage(iChar[i+8], 9+i*13, 26, Graphics.LEFT | Graphics.TOP);
		}		
		g.drawImage(iVs, width/2, 37, Graphics.HCENTER | Graphics.TOP);
		g.drawImage(iBattle, width/2, 113, Graphics.HCENTER | Graphics.TOP);		
		g.drawImage(gm.iBtn[4], width/2, 130, Graphics.HCENTER | Graphics.TOP);
	}
	
	/**
	 * Highlights the yes or no box by subCnt at x = 53 or 93, using whatever colour is current on
	 * g.
	 */
	public void deixt() {
		g.drawImage(m[2], width/2, 47, Graphics.HCENTER | Graphics.TOP);
		if(subCnt==0) {
			g.fillRect(53,85,35,14);			
		}
		else {
			g.fillRect(93, 85, 35, 14);			
		}
		g.drawImage(m[3], 55,87, Graphics.LEFT|Graphics.TOP );
		g.drawImage(m[4], 100,87, Graphics.LEFT|Graphics.TOP );
	}
	
	/**
	 * Same layout as the exit dialog, but 10 px lower, with a fixed fill colour and the choice
	 * taken from loadCnt.
	 */
	public void dload1() {
		g.drawImage(m[0], width/2, 47, Graphics.HCENTER | Graphics.TOP);
		g.setColor(0x2424ab);
		if(loadCnt==0) {
			g.fillRect(53,95,35,14);		
		}
		else {
			g.fillRect(93, 95, 35, 14);						
		}
		g.drawImage(m[3], 55,97, Graphics.LEFT|Graphics.TOP );
		g.drawImage(m[4], 100,97, Graphics.LEFT|Graphics.TOP );
	}
	
	public void dload2() {
		g.drawImage(m[1], width/2, 47, Graphics.HCENTER | Graphics.TOP);
		g.drawImage(m[5], width/2, 87, Graphics.HCENTER | Graphics.TOP);
	}
	
	/**
	 * Reads the item or speed score array from gm on each paint. Each score is split into four
	 * decimal digits drawn as glyph 26+digit; for example, 1234 draws glyphs 27, 28, 29 and 30.
	 * Each row's rank label is glyph j+27, the digit j+1.
	 */
	public void dRank() {
		int view=0;
		rViewItem=gm.itemdata;
		rViewSpeed=gm.speeddata;
		if((gState==11)||(gState==12)) {
			if(gState==RANK_ITEM) {
				tempView=rViewItem;
				view=0;
			}
			else if(gState==RANK_SPEED) {
				tempView=rViewSpeed;
				view=1;
			}
			g.drawImage(iRank[0], width/2,8, Graphics.HCENTER | Graphics.TOP);
			for(int j=0; j<5; j++) {
				g.drawImage(iRankNick[j+27],32,25+j*12, Graphics.LEFT | Graphics.TOP);
				no=new int[4];
				no[0] = tempView[j]/1000;
				no[1] = (tempView[j]/100)%10;
				no[2] = (tempView[j]/10)%10;
				no[3] = tempView[j]%10;
				for(int k=0; k<4; k++) {
					g.drawImage(iRankNick[no[k]+26],47+k*9,25+j*12, Graphics.LEFT | Graphics.TOP);
				}
				// Every row whose score equals the player's top score for this table shows the
				// player's own nick. Empty slots (45 from the nick editor, 99 after a battle) are
				// skipped because iRankNick only has indices 0..44.
				if(tempView[j]==gm.topScore[view]) {
					for(int k=0; k<6; k++){
						if(gm.intNick[k] < 45) g.drawImage(iRankNick[gm.intNick[k]],89+k*9,25+j*12, Graphics.LEFT | Graphics.TOP);
					}
				}
				else {
					for(int k=0; k<6; k++){
						// Rows that do not match the player's score use a fixed glyph pattern. For
						// example, on row 1 of the speed table the first glyph is 1*3 + 0 + 2 = 5.
						g.drawImage(iRankNick[j*3+k*2+view*2],89+k*9,25+j*12, Graphics.LEFT | Graphics.TOP);
					}
				}
			}
			dMenuArrow(2,rankCnt,1);
			for (int j=0; j<2; j++) {
				g.drawImage(iRank[j+2],width/2,sy+4+j*18,Graphics.HCENTER|Graphics.TOP );
			}
			g.drawImage(gm.iBtn[1], width / 2, 132, Graphics.HCENTER | Graphics.TOP);
		}
	}
}
