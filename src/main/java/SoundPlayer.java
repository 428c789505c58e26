/*
 * Wraps two tone sounds built with the Nokia Sound API from byte arrays in its tone format. The
 * constructor builds both at once, so neither is null afterwards. playSound starts one only when
 * the sound setting passed in is positive, and stopSounds halts both. The canvas decides when each
 * plays; this class keeps no play state of its own.
 */
import com.nokia.mid.sound.Sound;

/**
 * Holds two tone sounds, with the title music at index 0 and the play music at index 1;
 * playSound and stopSounds rely on these indices.
 */
public final class SoundPlayer {

    
 /**
  * Tone data for index 1, handed unchanged to Sound with FORMAT_TONE.
  */
 byte playMusicData[] = {
    (byte)2, (byte)74, (byte)58, (byte)64, (byte)4, (byte)0, (byte)-63, (byte)28,
    (byte)-126, (byte)-80, (byte)33, (byte)3, (byte)16, (byte)33, (byte)4, (byte)-111,
    (byte)98, (byte)12, (byte)64, (byte)-45, (byte)82, (byte)70, (byte)4, (byte)32,
    (byte)86, (byte)4, (byte)-32, (byte)65, (byte)-120, (byte)49, (byte)2, (byte)16,
    (byte)49, (byte)2, (byte)16, (byte)49, (byte)2, (byte)16, (byte)49, (byte)3,
    (byte)12, (byte)49, (byte)19, (byte)17, (byte)49, (byte)18, (byte)12, (byte)33,
    (byte)66, (byte)-80, (byte)33, (byte)3, (byte)16, (byte)33, (byte)4, (byte)-111,
    (byte)98, (byte)12, (byte)64, (byte)-45, (byte)82, (byte)70, (byte)4, (byte)32,
    (byte)86, (byte)4, (byte)-32, (byte)65, (byte)-122, (byte)32, (byte)66, (byte)6,
    (byte)32, (byte)66, (byte)5, (byte)-96, (byte)86, (byte)4, (byte)32, (byte)77,
    (byte)-120, (byte)49, (byte)19, (byte)17, (byte)73, (byte)-122, (byte)16, (byte)97,
    (byte)-90, (byte)16, (byte)-127, (byte)86, (byte)16, (byte)-127, (byte)54, (byte)16,
    (byte)33, (byte)10, (byte)24, (byte)97, (byte)8, (byte)19, (byte)97, (byte)8,
    (byte)17, (byte)97, (byte)2, (byte)16, (byte)-95, (byte)-90, (byte)16, (byte)-127,
    (byte)86, (byte)16, (byte)-127, (byte)54, (byte)16, (byte)33, (byte)10, (byte)24,
    (byte)-127, (byte)8, (byte)24, (byte)-127, (byte)8, (byte)24, (byte)97, (byte)104,
    (byte)24, (byte)-127, (byte)-118, (byte)-102, (byte)-87, (byte)-118, (byte)-106, (byte)-127,
    (byte)-120, (byte)28, (byte)-95, (byte)10, (byte)24, (byte)104, (byte)0
    };

    /**
     * Tone data for index 0, handed unchanged to Sound with FORMAT_TONE.
     */
    byte titleMusicData[] = {
        (byte)2, (byte)74, (byte)58, (byte)64, (byte)4, (byte)0, (byte)-113, (byte)28,
    (byte)73, (byte)4, (byte)32, (byte)66, (byte)-124, (byte)-112, (byte)77, (byte)-123,
    (byte)80, (byte)-125, (byte)72, (byte)73, (byte)40, (byte)16, (byte)-95, (byte)10,
    (byte)32, (byte)-31, (byte)8, (byte)65, (byte)36, (byte)-112, (byte)66, (byte)4,
    (byte)40, (byte)73, (byte)4, (byte)-40, (byte)85, (byte)6, (byte)24, (byte)93,
    (byte)-124, (byte)-40, (byte)84, (byte)-124, (byte)32, (byte)77, (byte)4, (byte)32,
    (byte)66, (byte)-124, (byte)-48, (byte)73, (byte)-120, (byte)56, (byte)-61, (byte)76,
    (byte)50, (byte)-62, (byte)-84, (byte)50, (byte)-60, (byte)-107, (byte)65, (byte)54,
    (byte)18, (byte)98, (byte)14, (byte)49, (byte)36, (byte)-112, (byte)85, (byte)-120,
    (byte)56, (byte)-124, (byte)-110, (byte)74, (byte)13, (byte)32, (byte)-124, (byte)8,
    (byte)80, (byte)-46, (byte)12, (byte)-92, (byte)-71, (byte)8, (byte)64, (byte)-69,
    (byte)12, (byte)-80, (byte)-45, (byte)12, (byte)-80, (byte)-86, (byte)18, (byte)85,
    (byte)4, (byte)-40, (byte)73, (byte)-120, (byte)56, (byte)-64, (byte)0
    };

    /**
     * Two slots, filled by initSounds during construction.
     */
    Sound sounds[];

    public SoundPlayer( MainCanvas canvas) {
        sounds = new Sound[2];
        // Building the sounds here means later calls never find an empty slot.
        initSounds();
    }

    final void initSounds() {
        sounds[0] = new Sound( titleMusicData, Sound.FORMAT_TONE);
        // Gain 200 is set on each sound once, before any play.
        sounds[0].setGain( 200);
        sounds[1] = new Sound( playMusicData, Sound.FORMAT_TONE);
        sounds[1].setGain( 200);
    }

    /**
     * Plays once per call; a soundOn of 0 or less stays silent. soundIndex must be 0 or 1.
     */
    public final void playSound( boolean loop, int soundIndex, int soundOn) {
        if( soundOn > 0) {
            // play(1) asks the Sound for one repetition; an index outside 0 and 1 throws
            // ArrayIndexOutOfBoundsException.
            sounds[ soundIndex].play( 1);
        }
    }

    public final void stopSounds() {
        // Both are stopped whichever is playing, so a single call silences title and play music
        // alike.
        sounds[ 0].stop();
        sounds[ 1].stop();
    }
}
