/*
 * Runs the level-select, puzzle-play and practice-tutorial screens on a grid of blocks ringed by a
 * border lane. One movable block circles that lane and can be pushed across a row or column to
 * shift it. myKey never changes the board itself: it stores a request code in menuChgVal or a key
 * in keyVal and clears keyOk. The next myPaint draws the scene and then runs setBlkMove and
 * chkMenuChg to act on the request. Most actions span several paints, because each handler sets
 * the next code (push 2, line search 6, erase 3, turn check 4 or 5) until one resets menuChgVal to
 * 999 and keyOk to true. Board sizes, move budgets and starting grids come from per-level data
 * loaded through gm, which also holds the menu, sound and save state.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class GPuzzle{
	
	/**
	 * Shared owner of key codes, menu and pause flags, sound control, mission progress and
	 * resource loaders.
	 */
	GMain gm;
	
	Graphics g;
	int width;
	int height;
	
	/**
	 * gFlag holds INIT, PUZZLE, PRACTICE or EXIT; gState holds SEL_PUZZLE, PLAY, RESULT or STORY
	 * within that mode.
	 */
	int gFlag;
	int gState;
	int gTempFlag;
	int gTempState;
	int gMenuState;
	
	int x;
	int y;
	int tx;
	int ty;
	int w;
	int h;
	
	int pN = 999;
	int pC = 999;	
	int tPn = 999;
	/**
	 * Pending request, carried out on the next paint by chkMenuChg, chkGameMenuChg or chkMenuChg1;
	 * 999 means idle, and myKey ignores keys until it is 999 again and keyOk is true.
	 */
	int menuChgVal = 999;
	
	/**
	 * Digit scratch space: dPuzzle and dSign write the tens digit to no[0] and the units digit to
	 * no[1].
	 */
	int no[] = new int[4];
	int rand = 0;
	
	boolean keyOk = true;
	boolean paintOk = true;
	
	public final int INIT 		= 1;
	public final int PUZZLE 	= 2;
	public final int PRACTICE 	= 3;
	public final int EXIT 		= 99;
	
	public final int SEL_PUZZLE= 2;
	public final int PLAY		= 3;
	public final int RESULT	= 4;
	public final int STORY		= 5;
	
	Image[] iChar;
	Image[] iMission;
	Image[] iBg;
	Image[] iArrow;
	Image[] iNo;
	Image[] iBlk;
	Image[] iResult;
	Image[] iPrac;
	Image[] imenu;
	Image iTop;
	Image iSign;
	
	/**
	 * Two-line tutorial captions indexed by storyStep, so storyStep must stay within 0..13 while
	 * dStory draws.
	 */
	String[][] stroy = new String[][]{	{"Let you know", " this game rule"},
									{"Please follow", " instuction"},
									{"move cube in circle", " with right key"},
									{"move cube in circle", " with left key"},
									{"Good job!", ""},
									{"Using right,left,", "center key arrange"},
									{"same cubes in line,", "the line will be deleted"},
									{"Let's try to delete", " the blue cubes. "},
									{"push the cube", " with center key"},
									{"That's great!!", ""},
									{"Remove all these", "cubes using the tips "},
									{"what you have", " learn here."},
									{"Perfect!", "Now you can try"},
									{"the battle mode.", "Good luck!"}
	};
	
	/**
	 * Board cells blk[x][y], each an index into iBlk: 7 is an empty cell (every border cell except
	 * the mover's) and 8 a cell marked for erasing. blkM holds the movable block's x, y and value.
	 */
	int[][] blk;
	int[] blkM;
	int blkMaxX = 9;
	int blkMaxY = 9;
	
	/**
	 * Last accepted play key, consumed by setBlkMove on the next paint; 99 means none.
	 */
	int keyVal = 99;
	/**
	 * Starts as 7 - blkMaxX and grows by one per erased column; setBlkStartXY moves the board 5
	 * pixels down per unit.
	 */
	int delBlk = 0;
	/**
	 * Moves left in puzzle mode; every move key press subtracts one before chkTurn judges the
	 * board.
	 */
	int blkMoveCnt = 0;
	int startX = 0;
	int startY = 0;
	
	
	
	/**
	 * Column (blkEraserX) or row (blkEraserY) found full of one value by chkBlkEraser; 9 means
	 * none found.
	 */
	int blkEraserX = 9;
	int blkEraserY = 9;
	
	/**
	 * eraserAllBlk is set once no interior cells remain; clearFail[0] records a clear and
	 * clearFail[1] a failure, read by dResult and the RESULT key handler.
	 */
	boolean eraserAllBlk = false;
	boolean[] clearFail = new boolean[]{false, false};
	
	int dx = 0;
	int dy = 0;
	int tMX = 0;
	int tMY = 0;
	
	int[][] tBlk;
	
	int puzzleLevel = 0;
	int page = 0;
	/**
	 * storyInitXY is the mover's starting cell, recorded only when level 99 is loaded.
	 */
	int storyStep = 0;
	int[] storyInitXY;
	boolean nextStory = false;
	
	/**
	 * mCnt is the highlighted in-game menu entry (0 resume, 1 help, 2 options, 3 title, 4 load);
	 * selCnt cycles 0..3 once per menu paint.
	 */
	int mCnt = 0;
	int selCnt = 0;
	/**
	 * Track number that was playing when the menu or pause opened.
	 */
	int sndPlaying = 99;
	int helpPage = 0;
	
	public GPuzzle(GMain gm, int ww, int hh){
		this.gm=gm;
		this.width=ww;
		this.height=hh;
	}
	
	/**
	 * Translates a key into a pending request, so every state change happens inside myPaint. Game
	 * screens react only when neither the menu nor pause is open; the menu and pause branches
	 * below handle those cases.
	 */
	public void myKey(int key) {

		if(keyOk&&menuChgVal==999){
			
		if(!gm.gMenu&&!gm.gPause){
			
			if(gFlag==PUZZLE){
				
				if(gState==SEL_PUZZLE){
										
					// Confirm starts the highlighted level through 50. Left/right move the column
					// (msnCnt[1]) and up/down the row (msnCnt[0]) of the mission grid.
					if(key==gm.KOK || key==gm.KLS || key==gm.K5 ){
						menuChgVal=50;
						keyOk=false;
					}else if(key==gm.KLF){
						gm.msnCnt[1]=gm.setKeyUp(gm.msnCnt[1], 7);
					}else if(key==gm.KRG){
						gm.msnCnt[1]=gm.setKeyDn(gm.msnCnt[1], 7);
					}else if(key==gm.KUP){
						gm.msnCnt[0]=gm.setKeyUp(gm.msnCnt[0], 4);
					}else if(key==gm.KDN){                                  
						gm.msnCnt[0]=gm.setKeyDn(gm.msnCnt[0], 4);
					}else if(key==gm.KBK || key==gm.KRS){
						
						menuChgVal=64;
						keyOk=false;
					}
				}else if(gState==PLAY){
					// Left soft key or star opens the menu (200), right soft key pauses (225), and
					// the six move keys are queued in keyVal.
					if(key==gm.KLS || key==gm.KSTR){
						
						menuChgVal=200;
						keyOk=false;
					}else if(key==gm.KRS){
						menuChgVal=225;
						keyOk=false;
					
					}else if(key==gm.KLF || key==gm.KRG || key==gm.KOK||key==gm.K4||key==gm.K5||key==gm.K6)
					{
						keyVal=key;
						keyOk=false;
											
					}
					
				}else if(gState==RESULT){
					// Any key leaves the result screen: 10 saves the clear first, while 11 goes
					// straight back to level selection.
					gm.setSoundPlay(false, 9, gm.gSound);
					
					if(clearFail[0]){
						menuChgVal=10;
					}else if(clearFail[1]){
						menuChgVal=11;
					}
					keyOk=false;
				}
				
				
			}else if(gFlag==PRACTICE){
				
				if(gState==STORY){
					
					if(key==gm.KLS || key==gm.KSTR){
						
						menuChgVal=200;
						keyOk=false;
					}
					else if(storyStep==2 || storyStep==3 || storyStep==8 || storyStep==11){	
						if(key==gm.KOK || key==gm.KLS || key==gm.K5){
							menuChgVal=61;
							keyOk=false;
						}
						
					}else{
						if(key==gm.KOK || key==gm.KLS || key==gm.K5){
							menuChgVal=60;
							keyOk=false;
						}
					}
				
				}else if(gState==PLAY){
					
					if(key==gm.KLS || key==gm.KSTR)	{
						menuChgVal=200;
						keyOk=false;
					}else if(key==gm.KRS){
						menuChgVal=225;
						keyOk=false;
					}else{
						
						// Each tutorial task admits only the keys it teaches: step 2 right, step 3
						// left, step 8 centre, step 11 all six move keys.
						if(storyStep==2){
							if(key==gm.KRG || key==gm.K6)
							{
								keyVal=key;
								keyOk=false;
												
							}
						}else if(storyStep==3){
							
							if(key==gm.KLF || key==gm.K4)
							{
								keyVal=key;
								keyOk=false;
												
							}
							
						}else if(storyStep==8){
							
							if(key==gm.KOK || key==gm.K5)
							{
								keyVal=key;
								keyOk=false;
												
							}
						
						
						}else if(storyStep==11){
							//left,right,center,key 4, 5,6
							if(key==gm.KLF || key==gm.KRG || key==gm.KOK||key==gm.K4||key==gm.K5||key==gm.K6)
							{
								keyVal=key;
								keyOk=false;
											
							}
						}
					}
					
				}
					
			}
		}
		
	
		
		 if(gm.gMenu){ //gMenu
	    	
	    	 // Main in-game menu: back resumes, confirm dispatches on mCnt, and up/down move the
	    	 // highlight over entries 0..4.
	    	 if(gMenuState==100){ //menu/ 100  
		    		if(key==gm.KRS || key==gm.KBK){   
		    			menuChgVal=201;
		    			keyOk=false;
		    	
		    		}else if(key==gm.KLS || key==gm.KOK || key==gm.K5){   		    		
			    			if(mCnt== 0){
			    				menuChgVal=201;
			    				keyOk=false;
			    			}else if(mCnt==1){
			    				menuChgVal=204;
			    				keyOk=false;
			    			}else if(mCnt==2){
			    				menuChgVal=210;
			    				keyOk=false;
			    			}else if(mCnt==3){
			    				menuChgVal=203;
			    				keyOk=false;
			    			}else if(mCnt==4){
			    				menuChgVal=202;
			    				keyOk=false;
			    			}
		    		
		    		}else if (key==gm.KUP) {  
		        			mCnt=gm.setKeyUp(mCnt, 4);    
		    		}else if (key==gm.KDN){      
		        			mCnt=gm.setKeyDn(mCnt, 4);
		        	}
	    	}else if(gMenuState==101){ //menu/help menu 
	    		// Help screen: back returns to the main menu (207), left/right turn pages
	    		// (205/206).
	    		if(key==gm.KBK || key==gm.KRS){   
	    			menuChgVal=207;
	    			keyOk=false;
		        }
		        else if (key==gm.KLF){
		        	menuChgVal=205;
		        	keyOk=false;
		        
		        }else if (key==gm.KRG){
		        	menuChgVal=206;
		        	keyOk=false;
		        }   
	    		
	    	}else if(gMenuState==103){ // menu / game load
	    		System.out.println("key="+key);
	    		// Left or right toggles loadCnt between 0 and 1. Confirm with 0 hands control to
	    		// gm.setGameFlag(99); with 1 it returns to the main menu.
	    		if(key==gm.KRG||key==gm.KLF){
		        	gm.loadCnt=(gm.loadCnt+1)%2;
	    		}else if(key==gm.KOK || key==gm.KLS || key==gm.K5){
	    			if(gm.loadCnt==0){
	    				gm.setGameFlag(99);
	    			}else{
	    				menuChgVal=207;
	    				keyOk=false;
	    			}
	    		}
		        
	    	}else if(gMenuState==102){ //menu / option
		        // Up/down choose sound (subCnt 0) or speed (1). Left/right toggle gSound or step
		        // gSpeed and set spdChange. Back saves the options and returns.
		        if (key==gm.KUP) 
		        {  
		        	gm.subCnt=gm.setKeyUp(gm.subCnt, 1);    
		        }
		        if (key==gm.KDN)
		        {      
		        	gm.subCnt=gm.setKeyDn(gm.subCnt, 1);
		        }
		        
		        if(key==gm.KRG ||  key== gm.KLF){
		        	if(gm.subCnt==0){
		        		
		        		gm.gSound=(gm.gSound+1)%2;
		        		gm.setSoundPlay(false, 11, gm.gSound);
		        		
		        		
		        	}else if(gm.subCnt==1){
		        		if(key==gm.KLF){
		        			gm.gSpeed=gm.setKeyUp(gm.gSpeed, 4);
			        		gm.spdChange=true;
		        		}else{
		        			gm.gSpeed=gm.setKeyDn(gm.gSpeed, 4);
			        		gm.spdChange=true;
		        		}
		        	}
		        }
		       
		        
		        if(key==gm.KBK || key==gm.KRS){
	    			menuChgVal=207;
	    			gm.setSaveOption();
	    			
	    			keyOk=false;
		        }
	    		
	    	}
	    		    	
	    }else if(gm.gPause){
	    	
	    	// While paused only the right soft key acts, resuming through 226.
	    	if(key==gm.KRS){
	    		menuChgVal=226;
	    		keyOk=false;
	    	}
	    	
	    }
		
		
		}
		
	}
	protected void myKeyReleased(int keyCode) {
	}
	
	/**
	 * Draws the screen, overlays the menu or pause, then runs chkMenuChg, so a queued request
	 * takes effect in the frame after it was set. Nothing is drawn or processed while paintOk is
	 * false.
	 */
	public void myPaint(Graphics ga) {
		g=ga;
	
		if(paintOk){
			
		if(gFlag==PUZZLE){			
			
			if(gState==SEL_PUZZLE){
				gm.dMilestone(4);
				dPuzzle();				
			}else if(gState==PLAY||gState==RESULT){
				dBg();
				dBlk();
				dSign();
		
				if(gState== RESULT){
					dResult();
				}else if(gState==PLAY){
					// Applies a queued move after the board is drawn, so the result appears on the
					// next paint.
					setBlkMove();
						
				}
			}

			
						
		}else if(gFlag==PRACTICE){			
			
			dBg();
			dBlk();
			
			if(gState==STORY){
				dStory();
			}else if(gState==PLAY){
				
				// Turns a finished tutorial task into request 62 before any new move is applied.
				chkNextStory2();
				setBlkMove();
			}
			
		}
	
		if(gm.gMenu){
			if(selCnt<3){
				selCnt++;
			}else{
				selCnt=0;
			}
			gm.dGameMenu(gMenuState, mCnt, selCnt, helpPage);
			chkGameMenuChg();
			
		}
		
		if(gm.gPause){
			chkMenuChg1();		
		}
		
		chkMenuChg();
		
		// Deferred effect sound: it plays once and resets to 99 only during play with no menu or
		// pause and gEff 0; otherwise it waits in gm.effSnd.
		if(((gFlag==PRACTICE && gState==PLAY)||(gFlag==PUZZLE&& gState!=SEL_PUZZLE))
				&& (!gm.gMenu && !gm.gPause)&&gm.gEff==0
				&& gm.effSnd!=99
		){
			gm.setSoundPlay(false, gm.effSnd,gm.gSound);
			gm.effSnd = 99;
			
		}
		
		}
		
		
	}

	
	/**
	 * Board chain after a push: 2, then 6 (chkBlkEraser finds a full line), then 3 (setBlkEraser
	 * removes it), then 6 again, until no line is left and 4 or 5 run chkTurn and reopen input.
	 * Codes 11/12, 50/51 and 64/65 split a screen change over two paints: gm.setLoadTrue on the
	 * first, image loads on the second.
	 */
	public void chkMenuChg(){
		
		if(menuChgVal==2){
			
			// One extra frame, so the pushed board is drawn before the line search runs.
			menuChgVal=6;
							
					
		}else if(menuChgVal==3){
			
			setBlkEraser();

			// An emptied board goes to the turn check (5) in puzzle mode or to the next story step
			// in practice. Otherwise the search runs again, since the shift can line up another
			// column or row.
			if(eraserAllBlk){
				
				if( gFlag==PUZZLE ){
					menuChgVal=5;
				}else if( gFlag==PRACTICE){
					nextStory=true;
				}
			}else{
				menuChgVal=6;
			}
			
		}else if(menuChgVal==4){
			chkTurn();
			
			menuChgVal=999;
			keyOk=true;
		}else if(menuChgVal==5){
			chkTurn();
			menuChgVal=999;
			keyOk=true;
			
		}else if(menuChgVal==6){
			chkBlkEraser();
		
			
		}else if(menuChgVal==10){
			setClear();
		
		
			
		}else if(menuChgVal==11){
			gm.setLoadTrue();
			menuChgVal++;
		}else if(menuChgVal==12){
			setImgNull();
			setPuzzleImgLoad();
			setState(SEL_PUZZLE);
			setRotateInit();
			gm.setLoadFalse();
			menuChgVal=999;
			keyOk=true;
		/*select puzzle*/
		}else if(menuChgVal==50){
			gm.setLoadTrue();
			menuChgVal++;
		}else if(menuChgVal==51){
			setImgPuzzleNull();
			setBlkInit(0);
			setImgLoad(0);
			setState(PLAY);
			gm.setLoadFalse();
			menuChgVal=999;
			keyOk=true;
			gm.effSnd=99;
			
			// With gEff 1 a random track starts and is kept in gm.bgmSnd, which menu and pause use
			// to restart it.
			if(gm.gEff==1){
				rand=gm.setRand(4)+1;
				gm.setSoundPlay(true, rand, gm.gSound);
				gm.bgmSnd=rand;
			}
			
		/*story chnage*/
		}else if(menuChgVal==60){
			// Step 13 is the last caption, so confirming it leaves practice through 63 instead of
			// advancing.
			if(storyStep==13){
				gm.setLoadTrue();
				menuChgVal=63;
			}else{
				storyStep++;
				getStory();
				menuChgVal=999;
				keyOk=true;
			}
		}else if(menuChgVal==61){
			setState(PLAY);
			menuChgVal=999;
			keyOk=true;		
		
		}else if(menuChgVal==62){
			storyStep++;
			getStory();
			setState(STORY);
			
			menuChgVal=999;
			keyOk=true;
			
		}else if(menuChgVal==63){
			setImgNull();
			
			setFlag(99);
			gm.setGameFlag(11);
			
		}else if(menuChgVal==64){
			gm.setLoadTrue();
			menuChgVal++;
		}else if(menuChgVal==65){
			setImgNull();
			setFlag(99);
			gm.setGameFlag(11);
		
		}else if(menuChgVal==200){
			// Remembers the playing track and stops sound before showing the menu; closing the
			// menu (201) restarts gm.bgmSnd.
			sndPlaying=gm.gs.playNum;
			gm.setSoundStop();
			gMenuState=100;
			mCnt=0;
			gm.gMenu=true;
			menuChgVal=999;
			keyOk=true;
			
		}else if(menuChgVal==225){
			sndPlaying=gm.gs.playNum;
			gm.setSoundStop();
			gm.gPause=true;
			menuChgVal=999;
			keyOk=true;
		}

	}
	
	/**
	 * Called every paint while paused: resumes on 226, otherwise redraws the pause overlay centred
	 * on screen.
	 */
	public void chkMenuChg1(){
		
		if(menuChgVal==226){
			gm.gPause=false;
			if(gm.gEff==1){
				gm.setSoundPlay(true, gm.bgmSnd, gm.gSound);	
			}
			menuChgVal=999;
			keyOk=true;
			
		}else{
			g.drawImage(imenu[1], width/2, height/2, g.VCENTER|g.HCENTER);
			
		
		}
		
	}
	
	
	/**
	 * Applies the in-game menu requests queued by myKey.
	 */
	public void chkGameMenuChg(){
				
		if(menuChgVal==201){
			gm.gMenu=false;
			
			if(gm.gEff==1){
				gm.setSoundPlay(true, gm.bgmSnd, gm.gSound);	
			}
			
			menuChgVal=999;
			keyOk=true;
		}else if(menuChgVal==202){
			gMenuState=103;
			menuChgVal=999;
			keyOk=true;
		}else if(menuChgVal==203){// menu/ back to title
			// Back to title: drops the menu images and this screen's images before
			// gm.setGameFlag(8).
			gm.gMenu=false;
			gm.iList=null;
			gm.iMsel=null;
			gm.iMtext=null;
			gm.iMtitle=null;
			setImgNull();
			gm.setGameFlag(8);
			
			menuChgVal=999;
			
		}else if(menuChgVal== 204){
			gMenuState = 101;
			helpPage=0;
			// Help page p is read from entry p+2 of /data/help.txt.
			gm.getStrLine(gm.popLoad("/data/help.txt", helpPage+2, 85), 17, 5, 0);
			menuChgVal=999;
			keyOk=true;
		}else if(menuChgVal==205){
			helpPage=gm.setKeyUp(helpPage, 5);
			gm.getStrLine(gm.popLoad("/data/help.txt", helpPage+2, 85), 17, 5, 0);
			menuChgVal=999;
			keyOk=true;
		}else if(menuChgVal==206){
			helpPage=gm.setKeyDn(helpPage, 5);
			gm.getStrLine(gm.popLoad("/data/help.txt", helpPage+2, 85), 17, 5, 0);
			menuChgVal=999;
			keyOk=true;
		}else if(menuChgVal == 210){
			gMenuState = 102;
			menuChgVal=999;
			keyOk=true;
		}else if(menuChgVal == 207){
			gMenuState = 100;
			menuChgVal=999;
			keyOk=true;
		}
	}
	
	
	/**
	 * Looks for one interior column (fixed x, rows 1..blkMaxY-2) whose cells share one value other
	 * than 7, then for such a row. A found line is marked 8, and request 3 erases it. With no full
	 * line the board size decides. At width or height 2 no interior is left, so the board counts
	 * as cleared. At width 3 each row has one interior cell, so row 1 is erased, and height 3
	 * likewise erases column 1. At 4 by 4 the code checks whether any two of the four interior
	 * cells and the mover share a value.
	 */
	public void chkBlkEraser(){
		
		int uBlk 		= 7; // liner blk
		int blkVal		= 0;
		int first  		= 9;
		int second 		= 9;
		 
		blkEraserX = 9;
		blkEraserY = 9;
		
		/*Liner x */
		
		if(blkMaxY>3){
		// Stops at the first matching column; blkEraserX falls back to 9 when a cell differs or
		// the column starts with 7.
		for( int x=1; x<blkMaxX-1; x++ ){
	    	
			blkVal=blk[x][1];
			blkEraserX=x;
				
	    	if(blkVal!=uBlk){
	    		for( int y=1; y<blkMaxY-1; y++ ){
	    			if (blkVal == blk[x][y]){
	    				
	    			}else{
	    				blkEraserX=9;
	    				break;
	    			}
	    		}
	    	}else{
				blkEraserX=9;
			}
	    	if(blkEraserX==x){
	    		break;
	    	}
	    	
	    }
		}
		
		/*Liner y*/
		
		if(blkEraserX ==9 && blkMaxX>3){
		
			
			for( int y=1; y<blkMaxY-1; y++ ){
	    	 
				blkVal=blk[1][y];
				blkEraserY=y;	
	    	if(blkVal!=uBlk){
	    		for( int x=1; x<blkMaxX-1; x++ ){
	    			
	    		 if (blkVal == blk[x][y]){
	 	    			}else{
	 	    				blkEraserY=9;
	 	    				break;
	 	    			}
	    		}
	    	}else{
	    		blkEraserY=9;
	    	}
	    	if(blkEraserY==y){
	    		break;
	    	}
	    	
	    }
		
		
		
	}
		
	// Stays true except when the 4-by-4 check finds no pair, so every other no-line case calls
	// chkTurn at once.
	boolean isLinerSame=true;
		if(blkEraserX==9 && blkEraserY==9){
	    	
			// Marks the mover for erasing and sets blkEraserX so the code below takes request 3,
			// which empties the last cell.
			if(blkMaxX==2||blkMaxY==2){
				blkEraserX=blkM[0];
				blk[blkM[0]][blkM[1]]=8;
				eraserAllBlk=true;
			}else if(blkMaxX==3){
				blkEraserY=1;
			}else if(blkMaxY==3){
				    blkEraserX=1;
			}else if(blkMaxX==4 && blkMaxY==4){
				
				// Example: interior 1,2,3,4 with mover 5 holds no pair, so request 4 follows; with
				// mover 2 a pair exists and chkTurn runs now, or practice step 8 ends.
				int t_blk[]=new int[5];
				t_blk[0]=blk[blkM[0]][blkM[1]];
				t_blk[1]=blk[1][1];
				t_blk[2]=blk[1][2];
				t_blk[3]=blk[2][1];
				t_blk[4]=blk[2][2];
				
				
				isLinerSame=false;
				
				
				for (int i1 = 0; i1 < t_blk.length-1; i1++){
					
					for (int j1 = i1 + 1; j1 < t_blk.length; j1++){
										
						if(t_blk[i1]==t_blk[j1]){
							isLinerSame=true;
							break;
						}
					}
					if(isLinerSame){
						break;
					}
				}
			
								
			}
					
			
		}
		if(eraserAllBlk){
		}else{
			// Marks the found line with 8, so it is drawn as erasing for one frame before
			// setBlkEraser removes it.
			if(blkEraserX!=9){
				 for( int y=1; y<blkMaxY-1; y++ ){
					 blk[blkEraserX][y]=8;
				 }
				
			}else if(blkEraserY!=9){
				
				for( int x=1; x<blkMaxX-1; x++){
					blk[x][blkEraserY]=8;
				}
			}
		}
		
		
		
		if(blkEraserX==9 && blkEraserY==9){
	    	
			if(isLinerSame){
				chkTurn();
				if(gFlag==PRACTICE && storyStep==8){
					nextStory=true;
				}else{
					menuChgVal=999;
					keyOk=true;
				}
			}else{
				menuChgVal=4;
			}
			
		}else{						
			menuChgVal=3;
			
		}

	}
	
	/**
	 * Judges a puzzle after each move. An empty board is a clear while blkMoveCnt is 0 or more
	 * (sound 7) and a failure below that (sound 8). A board that is not empty fails once the count
	 * reaches 0. Practice is never judged.
	 */
	public void chkTurn(){
		if(gFlag==PUZZLE){
			
			if(eraserAllBlk){
				setState(RESULT);
				if(blkMoveCnt>=0){
					
					gm.effSnd = 7;
					clearFail[0] = true;
					
					
				}else{
					gm.effSnd = 8;
					clearFail[1] = true;
					
				}
				
			}else if(blkMoveCnt<=0){
				gm.effSnd = 8;
				setState(RESULT);
				clearFail[1] = true;
			}
			
		}
	}
	/**
	 * Tutorial steps 2 and 3 end when the mover reaches storyInitXY; input stays closed until
	 * request 62 advances the story.
	 */
	public void chkNextStory(){
		if((storyStep==2||storyStep==3)
				&&blkM[0]==	storyInitXY[0]
				&&blkM[1]==	storyInitXY[1]
		){
			nextStory=true;
			keyOk=false;
		}else{
			keyOk=true;
		}		
	}
	public void chkNextStory2(){
		if(nextStory){
			nextStory = false;
			menuChgVal=62;			
		}		
	}
	public void getStory(){
		// Passes entry storyStep of /data/story.txt to gm.getStrLine.
		gm.getStrLine(gm.popLoad("/data/story.txt", storyStep, 34), 17,2, 4);
	}
	
		
	public void setFlag(int ff){
		gFlag=ff;
	}
	
	public void setState(int ff){
		gState=ff;
	}
	
	/**
	 * iChar 0..9 serve as digits for dPuzzle's level number; 10..18 are drawn at fixed spots, with
	 * 11..13 shown only for levels not yet cleared.
	 */
	public void setPuzzleImgLoad(){
		iChar = new Image[19];
		for(int i=0;i<10;i++){
			iChar[i]= gm.setImg("/img/char/ch_"+(26+i));
		}
		iChar[10] = gm.setImg("/img/char/ch_"+43);
		
		iChar[11] = gm.setImg("/img/char/ch_"+13);
		iChar[12] = gm.setImg("/img/char/ch_"+14);
		iChar[13] = gm.setImg("/img/char/ch_"+19);
		
		iChar[14] = gm.setImg("/img/char/ch_"+2);
		iChar[15] = gm.setImg("/img/char/ch_"+11);
		iChar[16] = gm.setImg("/img/char/ch_"+4);
		iChar[17] = gm.setImg("/img/char/ch_"+0);
		iChar[18] = gm.setImg("/img/char/ch_"+17);
		
		iTop = gm.setImg("/img/top_title/tt_"+6);		
		iMission=new Image[3];
		for(int i=0;i<3;i++){
			iMission[i] = gm.setImg("/img/menu/mission_"+i);
		}
		
		
	}

	/**
	 * Drops only the selection-screen images; setImgNull drops the play images.
	 */
	public void setImgPuzzleNull(){
		iChar=null;
		iTop=null;
		iMission=null;

	}
	/**
	 * ff 0 adds the puzzle extras (digits, result banners, move sign) and ff 1 the practice
	 * panels. Both load the background, arrows, menu labels and block images.
	 */
	public void setImgLoad(int ff){
		
		
		
		iBg = new Image[4];
		for(int i=0;i<4;i++){
			iBg[i] = gm.setImg("/img/play/bg_"+i);
		}
		
		imenu = new Image[3];
		for(int i=0;i<3;i++){
			imenu[i] = gm.setImg("/img/play/gm_"+i);
		}
		
		iArrow = new Image[4];
		for(int i=0;i<4;i++){
			iArrow[i] = gm.setImg("/img/play/arrow_"+i);
		}

		
		if(ff==0){
		iNo = new Image[10];
		for(int i=0;i<10;i++){
			iNo[i]= gm.setImg("/img/char/ch_"+(26+i));
		}
		}
		
		
		// Index order matters: blk values 0..6 pick block images, 7 the empty cell and 8 the erase
		// mark.
		iBlk = new Image[9];
		iBlk[0] = gm.setImg("/img/block/b_"+0);
		iBlk[1] = gm.setImg("/img/block/b_"+1);
		iBlk[2] = gm.setImg("/img/block/b_"+2);
		iBlk[3] = gm.setImg("/img/block/b_"+3);
		iBlk[4] = gm.setImg("/img/block/b_"+4);
		iBlk[5] = gm.setImg("/img/block/b_"+9);
		iBlk[6] = gm.setImg("/img/block/b_"+10);
		iBlk[7] = gm.setImg("/img/block/b_"+5); //notblock
		iBlk[8] = gm.setImg("/img/block/b_"+8); //erase
		
		if(ff==0){
			iResult = new Image[2];
			iResult[0] = gm.setImg("/img/play/puzzle_result_"+0);		
			iResult[1] = gm.setImg("/img/play/puzzle_result_"+1);
			
			iSign = gm.setImg("/img/play/sign_"+4);
		}
		
		if(ff==1){
			iPrac = new Image[4];
			for(int i=0;i<3;i++){
				iPrac[i] = gm.setImg("/img/play/prac_"+i);
			}
			iPrac[3] = gm.setImg("/img/title/t_"+3);
		}
	}
	public void setImgNull(){
		iBg=null;
		iArrow=null;
		iNo=null;
		iBlk=null;
		iResult=null;
		iSign=null;
		iPrac=null;
		imenu=null;
	}
	
	
	
	/**
	 * Moves the selection cursor to the first mission.
	 */
	public void setPuzzleInit(){
		
		gm.msnCnt[0]=0;
		gm.msnCnt[1]=0;
		
	}
	

	/**
	 * Clears the result flags and eraserAllBlk, which chkTurn and dResult read, before another
	 * level starts.
	 */
	public void setRotateInit(){
		
		clearFail[0]=false;
		clearFail[1]=false;
		eraserAllBlk=false;
		
			
	}
	
	public void setBlkInit(int value){
		
		if(value==0){
			// The level comes from the selection as row*8+col, so msnCnt {1,3} gives 11; any other
			// value is used as the level directly.
			puzzleLevel=gm.msnCnt[0]*8+gm.msnCnt[1];
		
		}else
		puzzleLevel=value;
		
		int x=0;
		int y=0;
		int val[] = new int[6];
		byte[][] byteBlkM;
		
		String blkMFile = new String("blkMax"+puzzleLevel);
		// Six bytes: move budget, width, height, mover x, mover y, mover value.
		byteBlkM = gm.fileLoad2(blkMFile,  1, 6);
		
		for (int j=0;j<6;j++){
				val[j] = byteBlkM[0][j];
		}
		
		blkMoveCnt = val[0];
		blkMaxX = val[1];
		blkMaxY = val[2];
		blkM = new int[3];
		blkM[0] = val[3];
		blkM[1] = val[4];
		blkM[2] = val[5];
		
		if(puzzleLevel==99){
			storyInitXY = new int[2];
			storyInitXY[0]=blkM[0];
			storyInitXY[1]=blkM[1];
		}
		
		byte[][] byteSave=null;
		
		String inFile = new String("blk" + puzzleLevel);
		byteSave = gm.fileLoad2(inFile,  blkMaxX, blkMaxY);
		
		// Border cells start at 7 and only interior cells 1..blkMax-2 come from the file; then the
		// mover is placed on its border cell.
		blk = new int[blkMaxX][blkMaxY];
		
		for(x=0;x<blkMaxX;x++){
			for(y=0;y<blkMaxY;y++){
				
				blk[x][y]=7;
				
			}
		}
		
		
		
		for(x=1;x<blkMaxX-1;x++){
			for(y=1;y<blkMaxY-1;y++){
				
				blk[x][y]=byteSave[x][y];
				
			}
		}
				
		blk[blkM[0]][blkM[1]]=blkM[2];
		
		
		// blkMaxX 6 gives delBlk 1, which starts the board 5 pixels lower.
		delBlk = 7-blkMaxX;
		
	}
	
	
	/**
	 * Isometric layout: div 2 sets the origin of column x=0, and div 3 steps to the next x, 14
	 * pixels left and 7 down. dBlk adds 14 right and 7 down per y. With width 176, cell (1,2)
	 * lands at x 75-14+28 = 89.
	 */
	public void setBlkStartXY(int div){

		if(div==2){
	    	startX = width/2-13;
			startY = 38+delBlk*5;
		}else if(div==3){ // next line
			startX -=14;
			startY +=7;
		}
	}

	
	/**
	 * Consumes keyVal: left/4 and right/6 move the mover along the lane, centre/5 pushes it, and
	 * in puzzle mode each costs one move. Move sounds 12 and 13 never replace a pending clear or
	 * fail sound (7, 8). A push queues request 2 inside setMoveOk.
	 */
	public void setBlkMove(){
		
		if(keyVal!=99){
		
			if(keyVal==gm.KLF||keyVal==gm.K4) { //left
				if(gFlag==PUZZLE)
				{
					blkMoveCnt=blkMoveCnt-1;
				}			
				setMoveLF(); // rotate	
				if(gm.effSnd!=7 && gm.effSnd !=8){
					gm.effSnd=12;
				}
					
				if(gFlag==PUZZLE)
				{
					menuChgVal=4;
				}else if(gFlag==PRACTICE){
					// Practice checks the lap task instead of running the turn check, reopening
					// input when it is not done.
					chkNextStory();
				}
			
			}else if(keyVal ==gm.KRG||  keyVal ==gm.K6) {
				if(gFlag==PUZZLE){
					blkMoveCnt=blkMoveCnt-1;
				
				}
				setMoveRG();
				if(gm.effSnd!=7 && gm.effSnd !=8){
					gm.effSnd=12;
				}
				if(gFlag==PUZZLE)
				{
					menuChgVal=4;
				}else if(gFlag==PRACTICE){
					chkNextStory();
				}
						
			}else if(keyVal==gm.KOK  || keyVal ==gm.K5){
				if(gFlag==PUZZLE)
				{
					blkMoveCnt=blkMoveCnt-1;						
				}
				setMoveOk();
				if(gm.effSnd!=7 && gm.effSnd !=8){
					gm.effSnd=13;
				}
						
			}
		  keyVal=99;
		}
		
	}

	
	/**
	 * Steps the mover one cell along the border, skipping the four corners: up the left wall,
	 * right along the top, down the right wall, left along the bottom (grid indices). With blkMaxX
	 * 5, (3,0) reaches the corner (4,0), so y becomes 1 and it lands on (4,1).
	 */
	public void setMoveLF(){
	
		// Clears the old cell first; the last line writes the mover's value into its new cell.
		blk[blkM[0]][blkM[1]]=7;
   	
		if (blkM[0]==0){  // left wall
	    		blkM[1]--;
	    		if(blkM[1]==0){
	    			blkM[0]=1;
	    		}
	    	}else if (blkM[1]==0){ //top wall
	    		blkM[0]++;
	    		if(blkM[0]==blkMaxX-1){
	    			blkM[1]=1;
	    		}
	    	}else if (blkM[0]==blkMaxX-1){ //right wall
	    		
	    		blkM[1]++;
	    		
	    		if(blkM[1]==blkMaxY-1){
	    			blkM[0]=blkMaxX-2;
	    		}
	    	}
	    	else if (blkM[1]==blkMaxY-1){ //bottom wall
	    
	    		blkM[0]--;
	    		
	    		if(blkM[0]==0){
	    			blkM[1]=blkMaxY-2;
	    		}
	    	} 

		blk[blkM[0]][blkM[1]]=blkM[2]; // rotate block location
   	}
    
/**
 * Same lane in the opposite direction: with blkMaxY 5, (0,3) reaches the corner (0,4), so x
 * becomes 1 and it lands on (1,4).
 */
public void setMoveRG(){
		
		blk[blkM[0]][blkM[1]]=7;				
		
		if (blkM[0]==0){  // left wall
				blkM[1]++;
				if(blkM[1]==blkMaxY-1){
					blkM[0]=1;
				}
			}else if (blkM[1]==blkMaxY-1){ //bottom wall
				blkM[0]++;
				if(blkM[0]==blkMaxX-1){
					blkM[1]=blkMaxY-2;
				}
			}else if (blkM[0]==blkMaxX-1){ //right wall
				blkM[1]--;
				if(blkM[1]==0){
					blkM[0]=blkMaxX-2;
				}
			}else if (blkM[1]==0){ //top wall
				blkM[0]--;
				if(blkM[0]==0){
					blkM[1]=1;
				}
		}
		blk[blkM[0]][blkM[1]]=blkM[2]; // rotate block location
	}
	
	
	/**
	 * Pushes the mover into its row or column from the side it sits on, shifting every cell one
	 * step. The cell that reaches the far border becomes the new mover there. With blkMaxX 5, row
	 * [M,a,b,c,7] pushed from the left becomes [7,M,a,b,c], and c becomes the mover at x 4. Ends
	 * by queuing request 2.
	 */
	public void setMoveOk(){
		
		int t=0;
				
			if(blkM[0]==0){ //left
				
				// Runs from the far end, so each cell is read before it is overwritten.
				for(int x=blkMaxX-1;x>0;x--){		
					blk[x][blkM[1]]=blk[x-1][blkM[1]];
				}
									
				blk[0][blkM[1]]=7;	
				blkM[0]=blkMaxX-1;
				blkM[2]=blk[blkM[0]][blkM[1]];
				
			}else if(blkM[0] == blkMaxX-1){ //right
				
					
				for(int x=0;x<blkMaxX-1;x++){		
					blk[x][blkM[1]]=blk[x+1][blkM[1]];		
				}
										
				blk[blkMaxX-1][blkM[1]]=7;
				blkM[0]=0;
				blkM[2]=blk[blkM[0]][blkM[1]];
			
			}else if(blkM[1] == 0){  //top
				
				for(int y=blkMaxY-1;y>0;y--){		
					blk[blkM[0]][y]=blk[blkM[0]][y-1];			
				}
									
				blk[blkM[0]][0]=7;
				blkM[1]=blkMaxY-1;
				blkM[2]=blk[blkM[0]][blkM[1]];
				
			}else if(blkM[1] == blkMaxY-1){  //bottom
				for(int y=0;y<blkMaxY-1;y++){	
					blk[blkM[0]][y]=blk[blkM[0]][y+1];						
				}
					
				blk[blkM[0]][blkMaxY-1]=7;
				blkM[1]=0;
				blkM[2]=blk[blkM[0]][blkM[1]];	
				
			}
			
			menuChgVal=2;
			
	}
	/**
	 * Removes the line chosen by chkBlkEraser: later interior cells, including the border cell
	 * beyond them, shift one step toward it, then blkMaxX or blkMaxY shrinks by one. A mover at or
	 * past the erased index, unless at 1, steps back one cell to stay on the smaller border. When
	 * eraserAllBlk is set, only the mover's cell is emptied.
	 */
	public void setBlkEraser(){

		if(eraserAllBlk){
			blk[blkM[0]][blkM[1]]=7;
			if(gm.effSnd!=7 && gm.effSnd !=8){
				gm.effSnd=14;
			}
		}else{
			
			if(blkEraserX!=9){
					    	
		    	for(int y=1;y<blkMaxY-1;y++){  
			   		
		    		for(int x=blkEraserX;x<blkMaxX-1;x++){    			    			
		    			blk[x][y] = blk[x+1][y];  			    			
		    		}    		    		
		    	}
		    
		    	blkMaxX-=1;
		    	// Only erased columns change delBlk, moving the board 5 pixels down each time.
		    	delBlk+=1;		    
		    	if(blkM[0]>=blkEraserX && blkM[0]!=1){
		    		blk[blkM[0]-1][blkM[1]]=blk[blkM[0]][blkM[1]];
		    		blk[blkM[0]][blkM[1]]=7;
		    		blkM[0]-=1; 
		    	}
		    	if(gm.effSnd!=7 && gm.effSnd !=8){
					gm.effSnd=14;
				}
			
		    }
		    if(blkEraserY!=9){
		   
		    	for (int x=1;x<blkMaxX-1;x++){  	
			    	for (int y=blkEraserY;y<blkMaxY-1;y++){   			    	
			    		blk[x][y] = blk[x][y+1];        		    		 
			    	}    	    	
		    	}

		    	blkMaxY-=1;    	
		    	if(blkM[1]>=blkEraserY && blkM[1]!=1){
		    		blk[blkM[0]][blkM[1]-1]=blk[blkM[0]][blkM[1]];
		    		blk[blkM[0]][blkM[1]]=7;
		    		blkM[1]-=1;
		    	}
		    	if(gm.effSnd!=7 && gm.effSnd !=8){
					gm.effSnd=14;
				}
			}
		}
		
		// Reset so the next search starts from no line.
		blkEraserX=9;
		blkEraserY=9;
	}
	
	
/**
 * Marks the current mission cleared, saves, and continues with request 11, which returns to level
 * selection.
 */
public void setClear(){
	
	gm.mission[gm.msnCnt[0]][gm.msnCnt[1]]=1;
	gm.setSavePuzzle();
	
	menuChgVal=11;
}
	
/*Draw*/
	
	public void dPuzzle(){
		
		g.drawImage(iTop, width/2, 13, g.HCENTER|g.TOP);
		
		for(int i=0;i<5;i++){
			for(int j=0;j<8;j++){
				
				if(gm.mission[i][j]==1){
				g.drawImage(iMission[0], 37+j*13, 35+i*14, g.LEFT|g.TOP);
				}else if(gm.mission[i][j]==0){
				g.drawImage(iMission[1], 37+j*13, 35+i*14, g.LEFT|g.TOP);
				}
				
			}
			
		}
		
		g.drawImage(iMission[2], 37+gm.msnCnt[1]*13, 35+gm.msnCnt[0]*14, g.LEFT|g.TOP);

		
		
		if(no==null)
				{
				no = new int[2];
				}
								
		page=gm.msnCnt[0]*8+gm.msnCnt[1]+1;
		no[0] = page/10;
		no[1] = page-no[0]*10;
    	
		g.drawImage(iChar[no[0]], 34, 112, g.LEFT|g.TOP);
		g.drawImage(iChar[no[1]], 43, 112, g.LEFT|g.TOP);
    	
		g.drawImage(iChar[10], 50, 112, g.LEFT|g.TOP);
			
		if(gm.mission[gm.msnCnt[0]][gm.msnCnt[1]]==0){
			g.drawImage(iChar[11], 65, 112, g.LEFT|g.TOP);
			g.drawImage(iChar[12], 75, 112, g.LEFT|g.TOP);
			g.drawImage(iChar[13], 84, 112, g.LEFT|g.TOP);
		}
		
		g.drawImage(iChar[14], 97, 112, g.LEFT|g.TOP);
		g.drawImage(iChar[15], 106, 112, g.LEFT|g.TOP);
		g.drawImage(iChar[16], 115, 112, g.LEFT|g.TOP);
		g.drawImage(iChar[17], 124, 112, g.LEFT|g.TOP);
		g.drawImage(iChar[18], 133, 112, g.LEFT|g.TOP);
		
		
		g.drawImage(gm.iBtn[7], width/2, 130, g.HCENTER|g.TOP);	
		
	}
	
	/**
	 * Fills the screen dark grey and draws arrows and frame bars; the right soft-key label
	 * switches to imenu[2] while paused.
	 */
	public void dBg(){
		g.setColor(0x393939);
		g.fillRect(0, 0, width, height);	
		
		//arrow
		g.drawImage(iArrow[3], 24, 9, g.LEFT|g.TOP);
		g.drawImage(iArrow[0], 24, 60, g.LEFT|g.TOP);
		
		g.drawImage(iArrow[3], 24, 9+126, g.LEFT|g.TOP);
		g.drawImage(iArrow[0], 24, 60+122, g.LEFT|g.TOP);
		
		
		g.drawImage(iArrow[2], 135, 9, g.LEFT|g.TOP);
		g.drawImage(iArrow[1], 135, 60, g.LEFT|g.TOP);

		g.drawImage(iArrow[2], 135, 9+126, g.LEFT|g.TOP);
		g.drawImage(iArrow[1], 135, 60+122, g.LEFT|g.TOP);
		
		//bar
		g.drawImage(iBg[0], 39, 0, g.LEFT|g.TOP);
		g.drawImage(iBg[1], -11, 1, g.LEFT|g.TOP);
		g.drawImage(iBg[1], -11, 1+125, g.LEFT|g.TOP);
		g.drawImage(iBg[2], 24, 170, g.LEFT|g.TOP);
		g.drawImage(iBg[3], 124, 1, g.LEFT|g.TOP);
		g.drawImage(iBg[3], 124, 1+125, g.LEFT|g.TOP);
		
	
		g.drawImage(imenu[0], 5, 192, g.LEFT|g.TOP);
		if(gm.gPause){
		g.drawImage(imenu[2], 110, 192, g.LEFT|g.TOP);
		}else{
		g.drawImage(imenu[1], 120, 192, g.LEFT|g.TOP);
		}
		
	}

	/**
	 * Draws every cell, border lane included, column by column from setBlkStartXY, so each cell
	 * overlaps the ones drawn before it.
	 */
	public void dBlk(){
		
		/*Draw Block Location*/
	
		setBlkStartXY(2);
		
		dx = startX;
		dy = startY;
		
		for(int x=0;x<blkMaxX;x++){
			for (int y=0;y<blkMaxY;y++){
			
				g.drawImage(iBlk[blk[x][y]],  dx+y*14, dy+y*7, g.LEFT|g.TOP);
				
			}
			
			setBlkStartXY(3); // next line - x,y state
			
			dx = startX;
			dy = startY;			
			
		}
		
	}
	
	
	/**
	 * Shows moves left as up to two digits, skipping a zero tens digit: 15 draws 1 and 5, 7 draws
	 * only 7.
	 */
	public void dSign(){
		g.drawImage(iSign, 148, 34, g.LEFT|g.TOP);
		
		no[0] = blkMoveCnt/10;
		no[1] = blkMoveCnt-no[0]*10;		
		
		if(no[0]>0){
			g.drawImage(iNo[no[0]], 151, 38, g.LEFT|g.TOP);
		}
						
		g.drawImage(iNo[no[1]], 161, 39, g.LEFT|g.TOP);
    	
	}
	
	/**
	 * Caption box: left cap, 42 tiles 4 pixels wide, right cap, then the two lines of
	 * stroy[storyStep] and a button hint.
	 */
	public void dStory(){
	
		
		
		g.drawImage(iPrac[0], 0, height-45, g.LEFT|g.TOP);
		g.drawImage(iPrac[2], width-4, height-45, g.LEFT|g.TOP);
		
		for (int i=0;i<42;i++){
		g.drawImage(iPrac[1], 4+i*4, height-45, g.LEFT|g.TOP);
		}
		
		g.drawImage(iPrac[3], -13, height-138, g.LEFT|g.TOP);
		
		g.setColor(0x000000);
	
		for(int i=0;i<2;i++){
			g.drawString(stroy[storyStep][i], width/2, height-45+i*15, g.HCENTER|g.TOP);
		}
		g.drawImage(gm.iBtn[4], width/2, height-12, g.HCENTER|g.TOP);
		
		
	}
	
	/**
	 * Shows the clear banner when clearFail[0] is set, else the failure banner when clearFail[1]
	 * is set.
	 */
	public void dResult(){
		
		if(clearFail[0]){
			g.drawImage(iResult[0], width/2, 80, g.HCENTER|g.TOP);
		}else if(clearFail[1]){
			g.drawImage(iResult[1], width/2, 80, g.HCENTER|g.TOP);
		}
		
			
	}

	
}
