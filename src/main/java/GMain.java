/*
 * Drives a full-screen game canvas: a background thread repaints in a loop, and paint and
 * keyPressed dispatch on the screen state gFlag to the GLogo, GTitle, GPlay or GPuzzle objects.
 * setGameFlag switches screens, parking gFlag at CHANGE while it builds the next screen's objects,
 * images and music. The class also holds the shared services those objects call: image loading,
 * sound start and stop with pause handling, menu and backdrop drawing, nickname-to-glyph mapping,
 * and fixed-width text resource reading. It also persists options, top scores, the nickname and
 * puzzle progress in record stores through the shared recData and recData2 buffers.
 */
import com.nokia.mid.ui.FullCanvas;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public class GMain extends FullCanvas implements Runnable{
	RagMerchant gg;
	Display display;
	GLogo gl;
	GTitle gt;
	GPlay gp;
	GSound gs;
	GPuzzle gpz;
	Graphics g;
	Random random = new Random();

	Thread t;

	/**
	 * Screen states held in gFlag. BATTLE_CHAR, GP_RTN_MENU and GP_RTN_MENU2 are only requests to
	 * setGameFlag, which ends them as PLAY or MENU.
	 */
	public final int INIT = 1;
	public final int LOGO = 2;
	public final int TITLE = 3;
	public final int MENU = 4;
	public final int BLOCK_INIT = 5;
	public final int PLAY = 6;
	public final int BATTLE_CHAR = 7;
	public final int GP_RTN_MENU = 8;
	public final int PUZZLE = 9;
	public final int PRACTICE = 10;
	public final int GP_RTN_MENU2 = 11;

	int subCnt = 0;
	int loadCnt = 0;
	
	
	/**
	 * CHANGE and EXIT are gFlag values: paint and keyPressed match no case for CHANGE, and EXIT
	 * ends the run loop. The M-values and BYE select what dGameMenu draws.
	 */
	public final int CHANGE = 90;	//gFlag
	public final int EXIT = 99;
	public final int MMENU = 100;	//gameMenu
	public final int MHELP = 101;
	public final int MOPTION = 102;
	public final int BYE = 103;

	public int KUP = -1;
	public int KDN = -2;
	public int KLF = -3;
	public int KRG = -4;
	public int KOK = -5;
	public int KBK = -8;
	public int KLS = -6;
	public int KRS = -7;
	public int KSTR = 42;
	public int KSHP = 35;

	/**
	 * Digit key codes equal the ASCII codes of '0' to '9', as KSTR and KSHP equal those of '*' and
	 * '#'.
	 */
	public int K0 = 48;
	public int K1 = 49;
	public int K2 = 50;
	public int K3 = 51;
	public int K4 = 52;
	public int K5 = 53;
	public int K6 = 54;
	public int K7 = 55;
	public int K8 = 56;
	public int K9 = 57;

	Image iLoad, iPause, iOk;
	Image[] iMs, iBtn, iList, iMsel, iMtext, iMtitle, iChar ;
	/**
	 * Help text for dGameMenu's MHELP page: six pages, of which the first five lines of each are
	 * drawn.
	 */
	String[][] gamemode = {{"        [Item]        ","  If gets more clear","sets than your rival","in a limited time, you","will get win. Random"},
		{"item will be started.","you must delete the","same color line with","the color which color","is in the left window"},
		{"       [Speed]       ","If you make point 0","before opponent's,","you will win.there is","no limited item and"},
		{"no limited timer. If","you delete a line,will ","decrease your point.","1P is your point. 2P","is competitor's point."},
		{"       [Puzzle]      ","Remove all the cubes","in a limited numbers","of turns, which is in ","the right window."},{"Try on 40 puzzle","","","","",""}};

	int gFlag;
	int width,w2;
	int height,h2;
	int x, y;
	
	int[] delayTime = {210, 160, 110, 55, 5};		// frame delay (ms) for each speed setting
	int rand = 0;

	/**
	 * Must stay within 0..4, since it indexes delayTime and the option screen draws one bar per
	 * step.
	 */
	int gSpeed = 4;		// index into delayTime
	/**
	 * gSound is passed through to the sound object as sndGo, while gEff == 1 gates looping music
	 * in setSoundPlay and the PRACTICE track pick.
	 */
	int gSound = 1;
	int gEff = 1;
	int effSnd = 99;
	int gTutorial = 1;

	boolean gSave = false;
	boolean gPause = false;
	boolean gMenu = false;
	boolean gLoad = false;
	boolean call = false;			// set while the canvas is hidden
	boolean sndChange = false;
	boolean spdChange = false;

	String nick = "";
	/**
	 * Puzzle progress, 5 rows of 8, stored flattened in row-major order by setSavePuzzle.
	 */
	int[][] mission;
	int[] topScore = {0, 0};		// item, speed

	/**
	 * Default ranking tables; rank() copies them into itemdata and speeddata before inserting
	 * topScore, so the defaults stay untouched.
	 */
	int[] itemdata1  = {49, 33, 20, 13, 10};
	int[] speeddata1 = {50, 33, 20, 14, 10};
	int itemdata[] = new int[5]; 
	int speeddata[] = new int[5];
	int nick_a = 0;
	/**
	 * Glyph indices from setNickInit for the player (intNick) and the rival (intNick_a); nick_a is
	 * the rival's line index in aiNick.txt.
	 */
	int intNick[] = new int[6]; 
	int intNick_a[] = new int [6];	
	int msnCnt[] = {0, 0};

	public int table[]; 
	/**
	 * Shared transfer buffers: the set... methods fill recData or recData2 before dataSave or
	 * dataSave2, or read them after dataRead or dataRead2, and then null them, so they hold data
	 * only for one transfer.
	 */
	int recData [];
	byte recData2 [];

	int gType = 9;
	/**
	 * Output of getStrLine: modes 0 and 3 write pop, modes 2 and 4 write pop2.
	 */
	String pop[],pop2[];
	int bgmSnd = 99;
	/**
	 * Sound track number saved by hideNotify so showNotify can resume it.
	 */
	public int p;

	/**
	 * The repaint loop starts at once; gFlag starts at 0, a value paint's switch does not handle,
	 * so frames draw nothing until setGameFlag is called.
	 */
	public GMain(Display display, RagMerchant gg) {
		this.gg = gg;
		this.display = display;
		t = new Thread(this);
		t.start();		

		width = getWidth();
		height = getHeight();
	}

	/**
	 * Each pass blocks in serviceRepaints until paint returns, then sleeps 55 ms (delayTime[3]) on
	 * logo, title and menu, otherwise delayTime[gSpeed], so the default gSpeed 4 gives 5 ms. The
	 * loop ends only when gFlag becomes EXIT.
	 */
	public void run() {
		while (gFlag != EXIT){
			repaint();
			serviceRepaints();
			try { 
				if(gFlag==LOGO || gFlag==TITLE || gFlag==MENU) Thread.sleep(delayTime[3]);
				else Thread.sleep(delayTime[gSpeed]);
			}catch(Exception e) {}
		}
	}

	public void refresh() {
	}

	/**
	 * Routes keys by screen state; while gFlag is CHANGE, or any state no branch lists, keys are
	 * dropped. synchronized stops two key events from running a handler at once.
	 */
	public synchronized void keyPressed(int keyCode) {
		if(gFlag==LOGO) gl.myKey(keyCode);
		else if(gFlag==TITLE || gFlag==MENU) gt.myKey(keyCode);
		else if(gFlag==PLAY) gp.myKey(keyCode);
		else if(gFlag==PUZZLE || gFlag==PRACTICE) gpz.myKey(keyCode);
	}

	/**
	 * Resumes only after a hide recorded in call, and not while paused; tracks 0..5 are replayed
	 * looping, others stay stopped. If gPause is set, call stays true, so a later showNotify can
	 * still resume.
	 */
	protected void showNotify() {
		if(call&&!gPause) {
			call = false;

			if(p>=0&&p<=5){
				setSoundPlay(true, p, gSound);
			}
		}
	}

	/**
	 * Records the playing track in p and stops sound; play is paused only when GPlay's gFlag is 4
	 * or GPuzzle's gState is 3, and the game menu is not open.
	 */
	protected void hideNotify() {
		call = true;
		p = gs.playNum;
		setSoundStop();

		if(gp!=null){
			if(gp.gFlag==4&&!gMenu) gPause = true;
		}

		if(gpz!=null){
			if(gpz.gState==3&&!gMenu) gPause = true;
		}
	}

	/**
	 * INIT is handled here rather than drawn: the first frame in INIT moves on to LOGO. The
	 * loading overlay is drawn last so it sits over any screen.
	 */
	public void paint(Graphics g) {
		this.g = g;
		switch(gFlag) {
		case INIT:
			setGameFlag(LOGO);
			break;
		case LOGO:
			gl.myPaint(g);
			break;
		case TITLE:
			gt.myPaint(g);
			break;
		case MENU:
			gt.myPaint(g);
			break;
		case PLAY:
			gp.myPaint(g);
			break;
		case PUZZLE:
			gpz.myPaint(g);
			break;
		case PRACTICE:
			gpz.myPaint(g);
			break;
		}
		if(gLoad) dLoad();
	}

	public void myPaint() {
	}



	/**
	 * Appends ".png" and returns null if the image cannot be created, so callers' arrays may hold
	 * null entries.
	 */
	public Image setImg(String moodImg) {
		Image img = null;
		try {
			img = Image.createImage(moodImg+".png");
		} catch (Exception eee) { }
		return img;
	}
	/**
	 * dMilestone tiles index 7 along the ground and builds its panels from indices 0 to 6;
	 * setImgMilestoneNull releases them.
	 */
	public void setImgMilestone() {
		iMs = new Image[8];
		for(int i=0;i<8;i++) {
			iMs[i] = setImg("/img/milestone/ms_"+i);
		}
	}

	public void setImgMilestoneNull() {
		iMs = null;
	}

	/**
	 * iChar[i] holds ch_(i+26) for i 0..9, plus ch_41 at index 10.
	 */
	public void setImgGamemenu() {
		iList = new Image[10];
		for(int i=0;i<10;i++) {
			iList[i] = setImg("/img/menu/list_"+i);	
		}
		iMsel = new Image[4];
		for(int i=0;i<4;i++) {
			iMsel[i] = setImg("/img/menu/msel_"+i);
		}
		iMtext = new Image[9];
		iMtext[0] = setImg("/img/menu/sub_14");
		iMtext[1] = setImg("/img/menu/sub_15");
		iMtext[2] = setImg("/img/menu/7");
		iMtext[3] = setImg("/img/menu/sub_16");
		iMtext[4] = setImg("/img/menu/sub_17");
		iMtext[5] = setImg("/img/menu/sub_20");
		iMtext[6] = setImg("/img/menu/sub_21");
		iMtext[7] = setImg("/img/menu/sub_6");
		iMtext[8] = setImg("/img/menu/sub_7");
		iMtitle = new Image[3];
		iMtitle[0] = setImg("/img/top_title/tt_7");
		iMtitle[1] = setImg("/img/top_title/tt_8");
		iMtitle[2] = setImg("/img/menu/m_2");
		iChar = new Image[11];
		for(int i=0;i<10;i++) {
			iChar[i] = setImg("/img/char/ch_"+(i+26));	
		}
		iChar[10]= setImg("/img/char/ch_41");
	}

	public void setImgGamemenuNull() {
		iList = null;
		iMsel = null;
		iMtext = null;
		iMtitle = null;
	}

	public void setImgBtn() {
		iBtn = new Image[8];
		for(int i=0;i<8;i++) {
			iBtn[i] = setImg("/img/btn/btn_"+i);
		}
	}
	/**
	 * nextInt()%num lies in -(num-1)..num-1, and negating gives 0..num-1. Example num 4, nextInt
	 * -7: -7%4 is -3, returned as 3. A num of 0 throws ArithmeticException.
	 */
	public int setRand(int num){
		int rand=random.nextInt()%num;
		if(rand<0){
			rand=-rand;
		}
		return rand;
	}

	/**
	 * The final gFlag is assigned only after the case's setup has run. Example: BATTLE_CHAR builds
	 * GPlay, both nicknames and music, then gFlag becomes PLAY.
	 */
	public void setGameFlag(int num) {
		gFlag=CHANGE;	// transitional state while the next screen is prepared

		switch (num) {
		case INIT:
			// Loads saved options, top scores and nickname before the first screen; a missing
			// record keeps the field defaults.
			gs = new GSound(this);
			setReadOption();
			setReadTopScore();
			setReadNick();
			break;
		case LOGO:
			// The logo step also preloads title images and the menu, so TITLE reuses the same
			// GTitle.
			if(gl==null) gl = new GLogo(this, width, height);
			gl.setImgLoad();
			gl.setFlag(LOGO);
			if(gt==null) gt = new GTitle(this, width, height);
			gt.setImgLoad(8);
			gt.setMenuInit();
			gt.setImgRankLoad(9);
			break;
		case TITLE:
			if(gt==null) gt = new GTitle(this, width, height);
			if(gl != null) {
				gl = null;
			}
			gt.setImgLoad(1);
			setImgBtn();
			setSoundPlay(true, 0, gSound);
			gt.setFlag(2);
			setLoadFalse();
			break;
		case BATTLE_CHAR:
			if(gp == null) gp = new GPlay(this, width, height);
			// The player's nick is mapped from text (mode 99). The rival's name is read from
			// aiNick.txt at the line given by the top score of the current battle mode.
			intNick = setNickInit(nick, 99, false);
			nick_a= topScore[gt.battleCnt];
			intNick_a = setNickInit("", nick_a, false);
			gp.setImgBtlChar();
			gp.setFlag(7);
			setLoadFalse();
			setSoundPlay(false, 6, gSound);
			break;
		case GP_RTN_MENU:
			// Both game objects are dropped before the menu is rebuilt; this request opens menu
			// state 0, GP_RTN_MENU2 opens state 1.
			if(gp != null) gp = null;
			if(gpz != null) gpz = null;
			if(gt==null) gt = new GTitle(this, width, height);
			gt.setImgLoad(3);
			gt.setMenuInit();
			loadCnt = 0;
			subCnt = 0;
			if(num==GP_RTN_MENU2) gt.subCnt = 1;
			// gt.load is set when either top score is positive.
			for(int i=0; i<2; i++) {
				if(topScore[i]>0){
					gt.load = true;
					break;
				}
			}
			gt.setFlag(MENU);
			gt.setState(0);
			setLoadFalse();
			setSoundPlay(true, 5, gSound);
			break;
		case PUZZLE:
			if(gpz == null) gpz = new GPuzzle(this, width, height);
			setReadPuzzle();
			gpz.setPuzzleImgLoad();
			gpz.setPuzzleInit();
			gpz.setFlag(2);
			gpz.setState(2);
			break;
		case PRACTICE:
			if(gpz == null) gpz = new GPuzzle(this, width, height);
			gpz.getStory();
			gpz.setImgLoad(1);
			gpz.setBlkInit(99);
			gpz.setFlag(3);
			gpz.setState(5);
			effSnd = 99;

			// With gEff on, picks a track 1..4 at random and keeps it in bgmSnd.
			if(gEff==1) {
				rand = setRand(4)+1;
				setSoundPlay(true, rand, gSound);
				bgmSnd = rand;
			}
			break;
		case GP_RTN_MENU2:
			if(gp != null) gp = null;
			if(gpz != null) gpz = null;
			if(gt==null) gt = new GTitle(this, width, height);
			gt.setImgLoad(3);
			gt.setMenuInit();
			loadCnt = 0;
			subCnt = 0;
			if(num==GP_RTN_MENU2) gt.subCnt = 0;
			gt.setFlag(MENU);
			gt.setState(1);
			setLoadFalse();
			setSoundPlay(true, 5, gSound);
			break;
		case EXIT:
			// Falls out of the switch; gFlag then becomes EXIT, ending the run loop.
			gg.destroyApp(true);
			((MIDlet) gg).notifyDestroyed();
		}
		// BATTLE_CHAR and the two menu-return requests are not states paint handles, so they map
		// to PLAY and MENU.
		if(num==BATTLE_CHAR){
			gFlag=PLAY;
		}
		else if(num==GP_RTN_MENU || num==GP_RTN_MENU2){
			gFlag=MENU;
		}
		else{
			gFlag=num;
		}
	}

	/**
	 * Loads iLoad alongside the flag, since paint draws it whenever gLoad is true; setLoadFalse
	 * drops the image again.
	 */
	public void setLoadTrue() {
		gLoad=true;
		iLoad = setImg("/img/load");
	}
	public void setLoadFalse() {
		gLoad=false;
		iLoad=null;
	}

	/**
	 * While the menu is open or play is paused, only request 11 plays (as track 9), and only with
	 * the menu open. Otherwise request 11 sets sndChange and plays track 9, looping tracks play
	 * only when gEff is 1, and one-shot sounds always play.
	 */
	public void setSoundPlay(boolean loop, int sndNum, int sndGo) {
		if(gMenu||gPause) {
			if(gMenu&&sndNum==11) gs.play(loop,9 ,sndGo);
		}
		else {
			if(sndNum==11) {
				sndChange=true;
				gs.play(loop,9 ,sndGo);
			}
			else if(loop) {
				if(gEff==1) gs.play(loop, sndNum, sndGo);
			}
			else gs.play(loop, sndNum, sndGo);
		}
	}

	public void setSoundStop() {
		gs.playStop();
	}

	/**
	 * Wraps backward; num is the last index. Example num 4: 0 goes to 4, 2 goes to 1.
	 */
	public int setKeyUp(int select, int num) {
		if(select>0) select--;
		else select=num;
		return select;
	}

	/**
	 * Wraps forward: with num 4, 4 goes to 0 and 2 goes to 3.
	 */
	public int setKeyDn(int select, int num) {
		if(select<num) select++;
		else select=0;
		return select;
	}
	// maps each nickname character to its glyph index
	public int[] setNickInit(String nick,int mode,boolean space) {
		// A–Z give 0–25, digits give 26–35, and the symbols < > - * # / _ . + give 36–44. A space
		// gives 45 when space is true, else 99. Any other byte leaves 0, and slots 6 and 7 stay 0.
		// Example "AB1", space false: {0,1,27,99,99,99,0,0}.
		int[] intNick = new int[8];

		if(mode == 99){
			// Places past the end of a shorter (trimmed) nick count as spaces.
			for(int i=0;i<6;i++) {
				byte b = i < nick.length() ? nick.substring(i, i+1).getBytes()[0] : 32;
				if(b == 32) {
					if(space) intNick[i] = 45;
					else intNick[i] = 99;
				}
				else if(b>=65 && b<=90) {
					intNick[i] = b-65;
				}
				else if(b>=48 && b<=57) {
					intNick[i] = b-22;
				}
				else if(b == 60){
					intNick[i] = 36;
				}
				else if(b == 62){
					intNick[i] = 37;
				}
				else if(b == 45){
					intNick[i] = 38;
				}
				else if(b == 42){
					intNick[i] = 39;
				}
				else if(b == 35){
					intNick[i] = 40;
				}
				else if(b == 47){
					intNick[i] = 41;
				}
				else if(b == 95){
					intNick[i] = 42;
				}
				else if(b == 46){
					intNick[i] = 43;
				}
				else if(b == 43){
					intNick[i] = 44;
				}
			}
			return intNick;
		}
		else{
			// Any other mode is a line index into aiNick.txt: six bytes are read after skipping 8
			// bytes per earlier line, so mode 3 reads bytes 24..29. Here a space always gives 99.
			byte[] bTemp = popLoad("/data/aiNick.txt", mode, 6);
			getStrLine(bTemp, 6, 1, 0); 
			for(int i=0;i<6;i++) {
				byte b = pop[0].substring(i, i+1).getBytes()[0];
				if(b == 32) {
					intNick[i] = 99; 
				}
				else if(b>=65 && b<=90) {
					intNick[i] = b-65; 
				}
				else if(b>=48 && b<=57) {
					intNick[i] = b-22;
				}
				else if(b == 60){
					intNick[i] = 36;
				}
				else if(b == 62){
					intNick[i] = 37;
				}
				else if(b == 45){
					intNick[i] = 38;
				}
				else if(b == 42){
					intNick[i] = 39;
				}
				else if(b == 35){
					intNick[i] = 40;
				}
				else if(b == 47){
					intNick[i] = 41;
				}
				else if(b == 95){
					intNick[i] = 42;
				}
				else if(b == 46){
					intNick[i] = 43;
				}
				else if(b == 43){
					intNick[i] = 44;
				}


			}
		}
		return intNick;
	}

	/**
	 * Needs g set by paint and iLoad from setLoadTrue.
	 */
	public void dLoad() {
		g.drawImage(iLoad, width/2, height/2, Graphics.HCENTER|Graphics.VCENTER);
	}

	/**
	 * Inserts each top score into a copy of its default table, shifting lower entries down and
	 * dropping the last. Example: item 25 turns {49,33,20,13,10} into {49,33,25,20,13}.
	 */
	public void rank() {
		// Copying the defaults first restores the tables on each call, so repeated calls do not
		// stack insertions. The strict < places a score equal to an entry below it; a score not
		// above the last entry changes nothing.
		System.arraycopy(itemdata1,0,itemdata,0,itemdata1.length);				
		System.arraycopy(speeddata1,0,speeddata,0,speeddata1.length);			
		for(int a=0;a<5;a++)
		{
			System.out.println(speeddata[a]);
		}
		for(int i=0;i<5;i++)
		{
			if(itemdata[i] < topScore[0])		
			{
				for(int j=4;j>i;j--)
				{	
					itemdata[j]=itemdata[j-1];
				}	

				itemdata[i]=topScore[0];		
				break;
			}
		}
		for(int i=0;i<5;i++)
		{
			if(speeddata[i] < topScore[1])
			{
				for(int j=4;j>i;j--)
				{
					speeddata[j]=speeddata[j-1];
				}
				speeddata[i]=topScore[1];		
				break;
			}
		}
	}

	public void dBlackFill(int ax, int ay, int aw, int ah) {
		g.setColor(0x000000);
		g.fillRect(ax, ay, aw, ah);
	}

	/**
	 * Unless num is 7, draws a fixed 204-pixel sky of five colour bands (41 px each, the last 40).
	 * Unless num is also 99, it tiles iMs[7] five times at 40-px steps at height-51. num then
	 * picks the panel layout, and 2 and 7 share one.
	 */
	public void dMilestone(int num) {
		if(num!=7) {
			g.setColor(0x006DFE);		// top 
			g.fillRect(0, 0, width , 41);
			g.setColor(0x0099FA);		// 1st line
			g.fillRect(0, 41, width, 41);
			g.setColor(0x24B6FE);		// 2nd line
			g.fillRect(0, 82, width , 41);
			g.setColor(0x24DBFE);		// 3rd line
			g.fillRect(0, 123, width , 41);
			g.setColor(0x6DFEFE);		// 4th line
			g.fillRect(0, 164, width , 40);
			if(num!=99) {
				for(int i=0;i<5;i++) {
					g.drawImage(iMs[7], 0+i*40, height-51, Graphics.LEFT|Graphics.TOP);
				}
			}
		}
		if(num==0) {
			g.drawImage(iMs[4], width/2-8, 2, Graphics.LEFT|Graphics.TOP);
			g.drawImage(iMs[0], (width-114)/2, 6, Graphics.LEFT|Graphics.TOP);
			g.setColor(0xFFFFFF);
			g.fillRect((width-114)/2, 10, 114, 128);
			g.drawImage(iMs[2], (width-108)/2, 124, Graphics.LEFT|Graphics.TOP);
			g.drawImage(iMs[3], (width-114)/2, 138, Graphics.LEFT|Graphics.TOP);
			g.setColor(0x2424AB);
			g.fillRect((width-108)/2, 29, 108, 64);
			g.fillRect((width-108)/2, 128, 108, 10);
			// Sixteen copies of iMs[5] at 4-px steps, from y 142 down to 202.
			for(int i=0;i<16;i++) {
				g.drawImage(iMs[5], width/2-8, 142+i*4, Graphics.LEFT|Graphics.TOP);
			}
		}
		else if(num==1) {
			g.drawImage(iMs[4], width/2-8, 2, Graphics.LEFT|Graphics.TOP);
			g.drawImage(iMs[0], (width-114)/2, 6, Graphics.LEFT|Graphics.TOP);
			g.drawImage(iMs[3], (width-114)/2, 99, Graphics.LEFT|Graphics.TOP);
			g.drawImage(iMs[5], width/2-8, 103, Graphics.LEFT|Graphics.TOP);
			g.drawImage(iMs[0], (width-114)/2, 107, Graphics.LEFT|Graphics.TOP);
			g.drawImage(iMs[3], (width-114)/2, 138, Graphics.LEFT|Graphics.TOP);
			for(int i=0;i<16;i++) {
				g.drawImage(iMs[5], width/2-8, 142+i*4, Graphics.LEFT|Graphics.TOP);
			}

			g.setColor(0xFFFFFF);
			g.fillRect((width-114)/2, 10, 114, 89);
			g.fillRect((width-114)/2, 111, 114, 27);

			g.setColor(0x2424AB);
			g.fillRect((width-108)/2, 29, 108, 70);
			g.fillRect((width-108)/2, 128, 108, 10);
			g.drawImage(iMs[2], (width-108)/2, 124, Graphics.LEFT|Graphics.TOP);
		}
		else if(num==2||num==7) {
			g.drawImage(iMs[4], width/2-8, 2, Graphics.LEFT|Graphics.TOP);
			g.drawImage(iMs[0], (width-114)/2, 6, Graphics.LEFT|Graphics.TOP);
			g.drawImage(iMs[3], (width-114)/2, 138, Graphics.LEFT|Graphics.TOP);
			for(int i=0;i<16;i++) {
				g.drawImage(iMs[5], width/2-8, 142+i*4, Graphics.LEFT|Graphics.TOP);
			}

			g.setColor(0xFFFFFF);
			g.fillRect((width-114)/2, 10, 114, 128);

			g.setColor(0x2424AB);
			g.fillRect((width-108)/2, 29, 108, 109);
		}
		else if(num==3) {
			g.drawImage(iMs[4], width/2-8, 2, Graphics.LEFT|Graphics.TOP);
			g.drawImage(iMs[1], (width-114)/2, 6, Graphics.LEFT|Graphics.TOP);
			g.drawImage(iMs[3], (width-114)/2, 99, Graphics.LEFT|Graphics.TOP);
			g.drawImage(iMs[5], width/2-8, 103, Graphics.LEFT|Graphics.TOP);
			g.drawImage(iMs[1], (width-114)/2, 107, Graphics.LEFT|Graphics.TOP);
			g.drawImage(iMs[3], (width-114)/2, 138, Graphics.LEFT|Graphics.TOP);
			for(int i=0;i<16;i++) {
				g.drawImage(iMs[5], width/2-8, 142+i*4, Graphics.LEFT|Graphics.TOP);
			}

			g.setColor(0xFFFFFF);
			g.fillRect((width-114)/2, 10, 114, 89);
			g.fillRect((width-114)/2, 111, 114, 27);

			g.setColor(0x2424AB);
			g.fillRect((width-108)/2, 10, 108, 10);
			g.fillRect((width-108)/2, 37, 108, 34);
			g.fillRect((width-108)/2, 87, 108, 12);
			g.fillRect((width-108)/2, 111, 108, 11);
			g.fillRect((width-108)/2, 128, 108, 10);
			g.drawImage(iMs[2], (width-108)/2, 20, Graphics.LEFT|Graphics.TOP);
			g.drawImage(iMs[2], (width-108)/2, 83, Graphics.LEFT|Graphics.TOP);
			g.drawImage(iMs[2], (width-108)/2, 124, Graphics.LEFT|Graphics.TOP);
		}
		else if(num==4) {
			g.drawImage(iMs[4], width/2-8, 2, Graphics.LEFT|Graphics.TOP);
			g.drawImage(iMs[0], (width-114)/2, 6, Graphics.LEFT|Graphics.TOP);
			g.drawImage(iMs[3], (width-114)/2, 138, Graphics.LEFT|Graphics.TOP);
			for(int i=0;i<16;i++) {
				g.drawImage(iMs[5], width/2-8, 142+i*4, Graphics.LEFT|Graphics.TOP);
			}

			g.setColor(0xFFFFFF);
			g.fillRect((width-114)/2, 10, 114, 128);

			g.setColor(0x2424AB);
			g.fillRect((width-108)/2, 29, 108, 79);
			g.fillRect((width-108)/2, 128, 108, 10);
			g.drawImage(iMs[2], (width-108)/2, 124, Graphics.LEFT|Graphics.TOP);
		}
		else if(num==5) {
			g.drawImage(iMs[4], width/2-8, 2, Graphics.LEFT|Graphics.TOP);
			g.drawImage(iMs[1], (width-114)/2, 6, Graphics.LEFT|Graphics.TOP);
			g.drawImage(iMs[3], (width-114)/2, 99, Graphics.LEFT|Graphics.TOP);
			g.drawImage(iMs[5], width/2-8, 103, Graphics.LEFT|Graphics.TOP);
			g.drawImage(iMs[1], (width-114)/2, 107, Graphics.LEFT|Graphics.TOP);
			g.drawImage(iMs[3], (width-114)/2, 138, Graphics.LEFT|Graphics.TOP);
			for(int i=0;i<16;i++) {
				g.drawImage(iMs[5], width/2-8, 142+i*4, Graphics.LEFT|Graphics.TOP);
			}

			g.setColor(0xFFFFFF);
			g.fillRect((width-114)/2, 10, 114, 89);
			g.fillRect((width-114)/2, 111, 114, 27);

			g.setColor(0x2424AB);
			g.fillRect((width-108)/2, 10, 108, 14);
			g.fillRect((width-108)/2, 27, 108, 11);
			g.fillRect((width-108)/2, 49, 108, 11);
			g.fillRect((width-108)/2, 87, 108, 12);
			g.fillRect((width-108)/2, 111, 108, 11);
			g.fillRect((width-108)/2, 128, 108, 10);
			g.drawImage(iMs[2], (width-108)/2, 83, Graphics.LEFT|Graphics.TOP);
			g.drawImage(iMs[2], (width-108)/2, 124, Graphics.LEFT|Graphics.TOP);
		}
		else if(num==8) {
			g.drawImage(iMs[4], width/2-8, 2, Graphics.LEFT|Graphics.TOP);
			g.drawImage(iMs[0], (width-114)/2, 6, Graphics.LEFT|Graphics.TOP);
			g.drawImage(iMs[3], (width-114)/2, 140, Graphics.LEFT|Graphics.TOP);
			for(int i=0;i<16;i++) {
				g.drawImage(iMs[5], width/2-8, 144+i*4, Graphics.LEFT|Graphics.TOP);
			}

			g.setColor(0xFFFFFF);
			g.fillRect((width-114)/2, 10, 114, 130);

			g.setColor(0x2424AB);
			g.fillRect((width-108)/2, 88, 108, 52);
			g.drawImage(iMs[6], (width-114)/2, 21, Graphics.LEFT|Graphics.TOP);
		}
	}

	/**
	 * Always starts from the num-7 panel. subNum is the highlighted main-menu row, subImgNum the
	 * selector image and subNum2 the help page; the option screen highlights by the field subCnt
	 * instead.
	 */
	public void dGameMenu(int num, int subNum, int subImgNum, int subNum2) {
		int cnt=0, x0=0, y0=0, dis=0;
		boolean right=true;
		
		dMilestone(7);
		
		if(num==MMENU) {
			y0=35;
			dis=18;
			x0 = (width-102)/2;
			g.drawImage(iMtitle[0], width/2, 13, Graphics.HCENTER|Graphics.TOP);
			g.drawImage(iBtn[1], width/2, 130, Graphics.HCENTER|Graphics.TOP);

			// Rows alternate end-cap images (0 and 1, then 3 and 2) with piece 4 between, and the
			// highlighted row adds 5 to each index. Row i sits at y 35+18i, so row 2 is at 71.
			for(int i=0; i<5; i++) {
				cnt = 0;
				if(i==subNum) cnt=5;
				if(right==true){
					g.drawImage(iList[0+cnt], x0, y0+i*dis, Graphics.LEFT|Graphics.TOP);
					g.drawImage(iList[4+cnt], x0+17, y0+i*dis, Graphics.LEFT|Graphics.TOP);
					g.drawImage(iList[1+cnt], x0+85, y0+i*dis, Graphics.LEFT|Graphics.TOP);
					right=false;
				}
				else{
					g.drawImage(iList[3+cnt], x0, y0+i*dis, Graphics.LEFT|Graphics.TOP);
					g.drawImage(iList[4+cnt], x0+17, y0+i*dis, Graphics.LEFT|Graphics.TOP);
					g.drawImage(iList[2+cnt], x0+85, y0+i*dis, Graphics.LEFT|Graphics.TOP);
					right=true;
				}

			}

			g.drawImage(iMsel[subImgNum], width/2, y0-2+subNum*dis, Graphics.HCENTER|Graphics.TOP);

			for(int i=0; i<5; i++) {
				g.drawImage(iMtext[i], width/2, y0+4+i*dis, Graphics.HCENTER|Graphics.TOP);
			}
			g.setColor(0x000000);
		}
		else if(num==MOPTION) {
			x0 = (width-102)/2;
			y0=50;
			dis=25;
			cnt=0;
			right=true;
			g.drawImage(iMtitle[2], width/2, 13, Graphics.HCENTER|Graphics.TOP);
			for(int i=0; i<2; i++) {
				cnt=0;
				if(i==subCnt) cnt=5;
				if(right==true){
					g.drawImage(iList[0+cnt], x0, y0+i*dis, Graphics.LEFT|Graphics.TOP);
					g.drawImage(iList[4+cnt], x0+17, y0+i*dis, Graphics.LEFT|Graphics.TOP);
					g.drawImage(iList[1+cnt], x0+85, y0+i*dis, Graphics.LEFT|Graphics.TOP);
					right=false;
				}
				else{
					g.drawImage(iList[3+cnt], x0, y0+i*dis, Graphics.LEFT|Graphics.TOP);
					g.drawImage(iList[4+cnt], x0+17, y0+i*dis, Graphics.LEFT|Graphics.TOP);
					g.drawImage(iList[2+cnt], x0+85, y0+i*dis, Graphics.LEFT|Graphics.TOP);
					right=true;
				}
			}

			g.drawImage(iMsel[subImgNum], width/2, y0-2+subCnt*dis, Graphics.HCENTER|Graphics.TOP);

			g.drawImage(iMtext[7], width/2-20, 54, Graphics.HCENTER|Graphics.TOP);
			g.drawImage(iMtext[8], width/2-20, 79, Graphics.HCENTER|Graphics.TOP);

			g.setColor(0xFFFFFF);
			g.fillRect(100, 54, 21, 10);
			g.fillRect(100, 79, 21, 10);
			g.setColor(0x000000);
			
			if(gSound==0) g.drawImage(iMtext[6], width/2+25, 54, Graphics.HCENTER|Graphics.TOP);
			else g.drawImage(iMtext[5], width/2+25, 54, Graphics.HCENTER|Graphics.TOP);
			
			// Draws one 4x8 bar per gSpeed step, 5 px apart from x 101; gSpeed 4 fills x 101..119
			// inside the white box spanning 100..120.
			for(int i=0; i<gSpeed; i++) {
				g.fillRect(101+i*5, 79, 4, 8);
			}
		}
		else if(num==MHELP) {
			g.drawImage(iMtitle[1], width/2, 13, Graphics.HCENTER|Graphics.TOP);
			g.setColor(0xFFFFFF);
			for(int i=0; i<5; i++) {
				// subNum2 must be 0..5 to index both gamemode and iChar.
				g.drawString(gamemode[subNum2][i], 36, 34+i*15, Graphics.LEFT|Graphics.TOP);
			}
			
			g.drawImage(iChar[subNum2+1], 70, 116, Graphics.LEFT|Graphics.TOP);
			g.drawImage(iChar[10], 81, 116, Graphics.LEFT|Graphics.TOP);
			g.drawImage(iChar[6], 93, 116, Graphics.LEFT|Graphics.TOP);
			g.drawImage(iBtn[5], width/2, 130, Graphics.HCENTER|Graphics.TOP);
		}
		else if(num==BYE) {
			g.drawImage(iMtitle[0], width/2, 13, Graphics.HCENTER|Graphics.TOP);
			dexit();
		}	
	}

	/**
	 * Reads one fixed-width record: each record is len bytes followed by two separator bytes, so
	 * record location starts at (len+2)*location. Example: len 6, location 2 skips 16 bytes. On a
	 * missing resource or read error the returned array stays zero-filled.
	 */
	public byte[] popLoad(String strPath,int location,int len) {
		byte[] bData=null;
		InputStream is=null;
		try {
			is=this.getClass().getResourceAsStream(strPath);
			bData=new byte[len];
			is.skip((len+2)*location);
			is.read(bData, 0, len);
			is.close();
		}catch(Exception e) {
		}finally {
			try{
				is.close();
			}catch(Exception e2) {}
		}
		return bData;
	}
	/**
	 * Splits bData into sublength strings of blength bytes each, in the default encoding; modes 3
	 * and 4 also trim them. Other i values do nothing. If bData is too short, the exception is
	 * swallowed and later entries stay null.
	 */
	public void getStrLine(byte []bData, int blength, int sublength,  int i) {
		String [] temp;
		int strPos=0;
		try{
			if(i==0){
				pop=new String[sublength];
				for(int z=0;z<sublength;z++){
					pop[z] = new String(bData, strPos, blength);
					strPos+=blength;
				}
			}
			else if(i==2){
				pop2=new String[sublength];
				for(int z=0;z<sublength;z++){
					pop2[z] = new String(bData, strPos, blength);
					strPos+=blength;
				}
			}
			else if(i==3){
				pop=new String[sublength];
				temp = new String[sublength];
				for(int z=0;z<sublength;z++){
					temp[z] = new String(bData, strPos, blength);
					pop[z] = new String(temp[z]).trim();
					strPos+=blength;
				}
			}
			else if(i==4){
				pop2=new String[sublength];
				temp = new String[sublength];
				for(int z=0;z<sublength;z++){
					temp[z] = new String(bData, strPos, blength);
					pop2[z] = new String(temp[z]).trim();
					strPos+=blength;
				}
			}
		}catch(Exception e) {}
	}
	/**
	 * Field order gEff, gSound, gSpeed must match setReadOption.
	 */
	public void setSaveOption() {
		recData = new int[3];
		recData[0] = gEff;
		recData[1] = gSound;
		recData[2] = gSpeed;
		dataSave(3, "nm2_option");
		recData = null;
	}
	/**
	 * When the store holds no record, dataRead allocates nothing and the current values stay.
	 */
	public void setReadOption() {
		dataRead(3, "nm2_option");
		if(recData!=null) {
			gEff = recData[0];
			gSound = recData[1];
			gSpeed = recData[2];

			recData = null;
		}
	}
	public void setSaveTopScore() {
		recData = new int[2];
		recData[0] = topScore[0];
		recData[1] = topScore[1];
		dataSave(2, "nm2_topscore");
		recData = null;
	}
	public void setReadTopScore() {
		dataRead(2, "nm2_topscore");
		if(recData!=null) {
			topScore[0] = recData[0];
			topScore[1] = recData[1];
			recData = null;
		}
	}
	/**
	 * The nick's bytes go into a zero-filled 20-byte buffer, which must hold them, but dataSave2
	 * stores only the first six bytes.
	 */
	public void setSaveNick() {
		recData2 = new byte[20];
		byte[] temp = nick.getBytes();
		System.arraycopy(temp, 0, recData2, 0, temp.length);
		dataSave2("nm2_nick");
		recData2 = null;
	}
	/**
	 * trim drops characters up to space, removing the zero padding. Example: "AB" saved as
	 * A,B,0,0,0,0 comes back as "AB".
	 */
	public void setReadNick() {
		dataRead2("nm2_nick");
		if(recData2!=null) {
			byte[] nTemp = new byte[6];
			System.arraycopy(recData2, 0, nTemp, 0, 6);
			nick = new String(nTemp).trim();
			recData2 = null;
		}
	}
	/**
	 * Flattens row-major: mission[i][j] goes to index i*8+j, so mission[2][3] is int 19.
	 */
	public void setSavePuzzle() {
		recData = new int[40];
		int cnt=0;
		for(int i=0;i<5;i++){
			for(int j=0;j<8;j++){
				recData[cnt] = mission[i][j];
				cnt++;
			}
		}
		dataSave(40, "nm2_puzzle");
		recData = null;
	}
	/**
	 * mission is allocated first so it exists even when no puzzle record is stored.
	 */
	public void setReadPuzzle() {
		if(mission==null) {
			mission = new int[5][8];
		}
		dataRead(40, "nm2_puzzle");
		if(recData!=null) {
			int cnt=0;
			for(int i=0;i<5;i++){
				for(int j=0;j<8;j++){
					mission[i][j] = recData[cnt];
					cnt++;
				}
			}
			recData = null;
		}
	}
	/**
	 * Writes max ints big-endian (4 bytes each, 12 for max 3) into one record. The record is added
	 * when the store is empty, otherwise written over record ID 1, the ID the first added record
	 * takes. Errors are swallowed, so a failed save leaves the old record.
	 */
	public void dataSave(int max, String sName) {
		try{
			ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
			DataOutputStream outDataStream = new DataOutputStream(byteArrayOutputStream);
			try{
				for(int i=0;i<max;i++){
					outDataStream.writeInt(recData[i]);
				}
			}catch(IOException et){}

			byte[] data = byteArrayOutputStream.toByteArray(); 

			try{
				RecordStore rmsRecordStore = RecordStore.openRecordStore(sName, true);

				if(rmsRecordStore.getNumRecords()==0) 
					rmsRecordStore.addRecord(data, 0, data.length);
				else rmsRecordStore.setRecord(1, data, 0, data.length);

				rmsRecordStore.closeRecordStore();		
			}catch(RecordStoreException rsee){}

			recData = null;

		}catch(Exception er) {}
	}
	/**
	 * Allocates recData only when a record exists; a record shorter than max ints leaves the rest
	 * 0.
	 */
	public void dataRead(int max, String sName) {
		try{
			RecordStore rms= RecordStore.openRecordStore(sName, true);
			if(rms.getNumRecords()!=0){
				recData = new int[max];
				ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(rms.getRecord(1));
				DataInputStream inputStream = new DataInputStream(byteArrayInputStream);
				try{
					for(int i=0; i<max; i++) {
						recData[i]=inputStream.readInt();
					}
				}catch(IOException eti){}
			}
			rms.closeRecordStore();
		}catch(RecordStoreException rse){}
	}
	/**
	 * Deleting the store first makes the new record the first one added, ID 1, which dataRead2
	 * reads back.
	 */
	public void dataSave2(String sName) {
		try{
			RecordStore.deleteRecordStore(sName);
		}catch(Exception er) {}
		try {
			RecordStore rms= null;

			rms= RecordStore.openRecordStore(sName, true);
			rms.addRecord(recData2, 0, 6);
			rms.closeRecordStore();

		}catch(Exception er) {}
		recData2 = null;
	}
	/**
	 * Opens without creating, so a missing store throws and recData2 stays null. A record shorter
	 * than six bytes also throws, leaving recData2 zero-filled.
	 */
	public void dataRead2(String sName) {
		try{
			RecordStore rms= RecordStore.openRecordStore(sName, false);

			byte [] b3 = new byte[6];
			recData2 = new byte[6];
			System.arraycopy(rms.getRecord(1), 0, recData2, 0, 6);

			rms.closeRecordStore();
		}catch(Exception e) {}
	}
	
	/**
	 * Draws images from GTitle's m array. loadCnt 0 fills the left box at x 53..87, otherwise the
	 * right one at 93..127, in the current colour.
	 */
	public void dexit() {
		g.drawImage(gt.m[2], width/2, 47, Graphics.HCENTER|Graphics.TOP);
		if(loadCnt==0) g.fillRect(53, 85, 35, 14);
		else g.fillRect(93, 85, 35, 14);
		g.drawImage(gt.m[3], 55, 87, Graphics.LEFT|Graphics.TOP);
		g.drawImage(gt.m[4], 100, 87, Graphics.LEFT|Graphics.TOP);
	}
	/**
	 * Big-endian split: 0x01020304 gives {1,2,3,4}.
	 */
	private byte[] int2byte(int res) {		
		byte[] targets = new byte[4];

		targets[0] = (byte) (res >> 24);			// 24bit
		targets[1] = (byte) (res >> 16);			// 16bit
		targets[2] = (byte) (res >> 8);				// 8bit
		targets[3] = (byte) (res);

		return targets;
	}

	private int byte2int(byte[] res) {		
		// Masks undo sign extension of negative bytes: res[1] = -1 gives 0xFFFF0000 after the
		// shift, masked to 0x00FF0000.
		int targets = (res[0] << 24) & 0xff000000|  
		(res[1] << 16) & 0x00ff0000|	
		(res[2] << 8) & 0x0000ff00| 
		(res[3] << 0) & 0x000000ff; 

		return targets;
	}
	/**
	 * Parses length bytes from start as decimal: "0123" with start 1 and length 2 gives 12.
	 * Non-digit bytes throw NumberFormatException.
	 */
	public int setStringToInt(byte [] nTemp, int start, int length) {
		String str = null;
		str = new String(nTemp,start,length);
		int num = Integer.parseInt(str);
		return num;
	}
	/**
	 * Reads available() bytes, then slices them into size rows of textLen bytes, row i from offset
	 * i*textLen. Example: size 3, textLen 4 uses offsets 0, 4 and 8. Any failure, including a file
	 * shorter than size*textLen, returns null.
	 */
	public byte[][] fileLoad2(String fName, int size, int textLen){
		InputStream is;
		byte[] res=null;


		try{												
			is = this.getClass().getResourceAsStream("/data/"+fName);
			res = new byte[is.available()];
			is.read(res);
			byte[][] resfinal = new byte [size][textLen];
			for(int i=0; i<size; i++) {
				System.arraycopy(res, i*textLen, resfinal[i], 0, resfinal[i].length);
			}
			is.close();
			return resfinal;
		}catch(Exception e){
			return null;
		}
	}

}
