/*
 * Plays numbered MIDI resources through one shared MMAPI Player, closing any current player before
 * starting another. playNum records the track playing, with 99 meaning none, and errors are caught
 * and dropped.
 */
import java.io.InputStream;

import javax.microedition.media.Manager;
import javax.microedition.media.Player;

public class GSound{
	public Player clip = null;
        int playNum = 99; //再生音の番号
        InputStream inss;
        GMain ses;

        public GSound(GMain session){
                ses = session;
        }

        public void play(boolean stop,int no,int vol){
		try{
		if(clip != null){
			clip.stop();
			clip.close();
			clip = null;
		}
		if(vol > 0){
			// The track number picks the file, so no 3 loads /sound/3.mid.
			inss = this.getClass().getResourceAsStream("/sound/"+no+".mid");
                        System.out.println("/sound/"+no+".mid");
                        System.out.println("44444444");
			try{
						clip = Manager.createPlayer(inss,"audio/midi");
                                                System.out.println("5555555555555");
                                               clip.realize();
                                                System.out.println("666666666666666");
						clip.prefetch();
						clip.start();
						// playNum changes only once start has returned without an exception.
						playNum = no;
			}catch(Exception e){
				e.printStackTrace();
			}finally{
				inss.close();
			}
		}else{
			clip.stop();
			clip = null;
		}
		}catch(Exception e){
		}
	}

	public void vol(int value){
	}

	/////////////音の停止//////////////
	public void playStop(){
		try{
			clip.stop();
			playNum = 99;
		}catch(Exception e){
		}
	}
	///////////////メニュー設定中の停止//////////////////////
	public void menuPauseStop(){
		try{
			clip.stop();
		}catch(Exception e){
		}
	}
}
