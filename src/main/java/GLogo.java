/*
 * Runs the startup screens: a logo image, a second image drawn by dAlert, then a sound yes/no
 * prompt, before handing control back to GMain. Each myPaint draws the screen chosen by gFlag and
 * steps a frame counter, which writes a pending step into menuChgVal. chkMenuChg then applies that
 * step by switching gFlag. setImgLoad must run before the two image screens are painted.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

////////////////////
//      main      //
////////////////////
public class GLogo{
	GMain gm;
	Graphics g;
	int gFlag;
	int width,height;
	/**
	 * 999 means nothing is pending, and 1 to 4 are the queued steps that chkMenuChg acts on.
	 */
	int menuChgVal = 999;

	public final int LOGO   = 2; ////ロゴ画面
	public final int ALERT  = 3; //アラート画面
	public final int snd    = 4; //音選択
	public final int EXIT   = 99; //終了

	Image iLogo;
	Image iHotPhone;

	int logoCnt = 0;
	boolean alphaHalf = false;

	public GLogo(GMain game,int w,int h){
		gm = game;
		width  = w;
		height = h;
	}

	/**
	 * Only the sound prompt reacts: either soft key stores the choice in gm.gSound and queues step
	 * 3.
	 */
	public void myKey(int key){
		if (gFlag == snd){
			if (key == -7){ //NO
				gm.gSound = 0;
				menuChgVal = 3;
			}else if (key == -6){//YES
				gm.gSound = 1;
				menuChgVal = 3;
			}
		}
	}

	public void myPaint(Graphics gr){
		g = gr;
		if (gFlag == LOGO){ //ロゴ画面
                        setCount();
			dLogo();
		}else if (gFlag == ALERT){ //アラート画面
                        setCount();
			dAlert(); //アラート
		}else if (gFlag == snd){ //音選択の場合
			dsound();
		}
		chkMenuChg();
	}
        public void chkMenuChg(){
	        if (menuChgVal == 1){
			setFlag(ALERT);
		}else if (menuChgVal == 2){
			setImgNull();
			setFlag(snd);
		}else if (menuChgVal == 3){
			// Step 3 moves itself on to 4, so the following paint exits and returns control with
			// setGameFlag(3).
			gm.setLoadTrue();
			menuChgVal++;
		}else if (menuChgVal == 4){
			setFlag(EXIT);
			gm.setGameFlag(3);
			menuChgVal = 999; //メニュー変更値
		}
	}
	public void setFlag(int i){
		gFlag = i;
	}

	public void setImgLoad(){
		iLogo     = gm.setImg("/img/logo/logo2");
		iHotPhone = gm.setImg("/img/logo/logo");
	}

	public void setImgNull(){ //最後にNULL化
		iLogo     = null;
		iHotPhone = null;
	}

	/**
	 * Example: paints 1 to 15 only count, and paint 16 queues the alert; once logoCnt reaches 30,
	 * the next paint queues step 2.
	 */
	public void setCount(){
		if (logoCnt < 15){
			logoCnt++;
		}else if (logoCnt < 30){
			logoCnt++;
			menuChgVal = 1;
		}else{
			menuChgVal = 2;
		}
	}

	/////////白いロゴ表示///////////////
	private void dLogo(){
		g.setColor(0xffffff);
		g.fillRect(0,0,width,height);
		g.drawImage(iHotPhone,width/2,height/2,Graphics.VCENTER|Graphics.HCENTER);
	}
	///////////////////////////////////////////
	///////////音決め画面//////////////////////
	///////////////////////////////////////////
	public void dsound(){
		g.setColor(0,0,0);
		g.fillRect(0,0,width,height);
		g.setColor(255,255,255);
		g.drawString("Do you want sound",width/2,height/2,Graphics.TOP|Graphics.HCENTER);
		g.drawString("YES",5,190,Graphics.TOP|Graphics.LEFT);
		g.drawString("NO",150,190,Graphics.TOP|Graphics.LEFT);
	}

	///////////////////////////////////////////
	///////////アラート////////////////////////
	///////////////////////////////////////////
	public void dAlert(){
		g.setColor(0xffffff);
		g.fillRect(0,0,width,height);
		g.drawImage(iLogo,width/2,height/2,Graphics.VCENTER|Graphics.HCENTER);
	}

}
