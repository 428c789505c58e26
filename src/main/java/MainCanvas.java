/*
 * Drives the game: a background thread repaints in a loop, and paint and keyPressed forward to the
 * screen object for the current state (intro, menu, battle or puzzle). setState performs each
 * transition: it creates or drops screen objects, loads and frees images, starts music and toggles
 * the loading overlay, then stores the final state, mapping 7 to 6 and 8 and 11 to 4. The class
 * also draws the shared menu backgrounds and the pause, options, help and exit pages, and wraps
 * cursor indexes. It keeps two top scores and a 5-by-8 puzzle board in record stores through the
 * shared recordBuffer.
 */
import com.nokia.mid.ui.FullCanvas;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.Random;

import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;
import javax.microedition.rms.RecordStoreException;

public final class MainCanvas extends FullCanvas implements Runnable
{

  RagMerchant midlet;

  IntroScreen introScreen;

  MenuScreen menuScreen;

  PuzzleScreen battleScreen;

  SoundPlayer soundPlayer;

  PuzzleScreen2 puzzleScreen;

  Graphics graphics;

  Random random = new Random();

  Thread gameThread;

  public int keyUp = -1;

  public int keyDown = -2;

  public int keyLeft = -3;

  public int keyRight = -4;

  public int keySelect = -5;

  public int keyClear = -8;

  public int keySoftLeft = -6;

  public int keySoftRight = -7;

  public int keyStar = KEY_STAR;

  public int keyNum4 = KEY_NUM4;

  public int keyNum5 = KEY_NUM5;

  public int keyNum6 = KEY_NUM6;

  Image overlayImage;

  Image[] milestoneImages;

  Image[] menuImages;

  Image titleImage;

  Image[] charImages;

  String[] menuItems =
  {"Resume", "Help", "Option", "Main Menu", "Exit"};

  /**
   * Six help pages of lines; drawMenu draws five lines of the chosen page, so the sixth entry of
   * the last page is never drawn.
   */
  String[][] helpTexts =
  {

  {"            [Item]        ", "   If gets more clear",
      "sets than your rival", "in a limited time, you",
      "will get win. Random"},
      {"item will be started.", "you must delete the",
      "same color line with", "the color which color", "is in the left window"},
      {"           [Speed]       ",
      "If you make point 0", "before opponent's,", "you will win.there is",
      "no limited item and"},
      {"no limited timer. If", "you delete a line,will ",
          "decrease your point.", "1P is your point. 2P", "is competitor's point."},
          {"           [Puzzle]      ",
      "Remove all the cubes", "in a limited numbers", "of turns, which is in ",
      "the right window."}, {"Try on 40 puzzle", "", "", "", "", ""}};

  /**
   * Selects the screen; 90 is held only while setState runs, and 99 ends run.
   */
  int state;

  int width;

  int height;

  /**
   * Sleep per frame in milliseconds, indexed by speedLevel 0 to 4, so higher levels run faster;
   * index 3 also serves states 2 and 4.
   */
  int[] sleepDelays =
  {210, 160, 110, 55, 5};

  /**
   * Starting rows that updateTopScores copies before inserting the stored scores.
   */
  int[] defaultItemScores =
  {49, 33, 20, 13, 10};

  int[] defaultSpeedScores =
  {50, 33, 20, 14, 10};

  int[] itemScores = new int[5];

  int[] speedScores = new int[5];

  /**
   * Nonzero means sound is on; the value is also passed as the vol argument of playMusic.
   */
  int soundOn = 1;

  int speedLevel = 4;

  /**
   * Set by hideNotify when the canvas is hidden mid-game; while it is set and inPlay is false,
   * playMusic starts nothing.
   */
  boolean pausedByHide = false;

  /**
   * When true, playMusic plays only id 11, and hideNotify sets no pause flag.
   */
  boolean inPlay = false;

  boolean loading = false;

  int[][] puzzleBoard;

  /**
   * Index 0 is the item-mode score and 1 the speed-mode score, as loadTopScores labels them.
   */
  int[] topScores = {0, 0};

  /**
   * Set from the top score of the chosen battle type when a battle starts.
   */
  int roundCount = 0;

  int menuCursor = 0;

  int exitCursor = 0;

  int[] puzzleCursor = {0, 0};

  /**
   * Scratch array shared by the save and load methods and the record helpers; each user sets it to
   * null afterwards.
   */
  int[] recordBuffer;

  int battleType = 9;

  public MainCanvas(Display display, RagMerchant midlet)
  {
    this.midlet = midlet;
    gameThread = new Thread(this);
    gameThread.start();
    // The size is fixed at 128 by 128 and passed to each screen when it is constructed.
    width = 128;
    height = 128;
  }

  public final void run()
  {
    System.gc();
    // The loop ends only when state becomes 99, which setState(99) stores.
    while (state != 99)
    {
      repaint();
      serviceRepaints();
      try
      {
        // With the default speedLevel 4 a frame sleeps 5 ms, while the intro and menu states
        // always sleep 55 ms.
        if (state != 2 && state != 4)
          Thread.sleep(sleepDelays[speedLevel]);
        else
          Thread.sleep(sleepDelays[3]);
      }
      catch (Exception e)
      {
      }
    }
  }

  public final synchronized void keyPressed(int key)
  {
    // Only states 2, 4, 6, 9 and 10 take keys, so keys pressed during a switch (state 90) are
    // dropped.
    switch (state)
    {
    case 2:
      introScreen.handleKey(key);
      break;
    case 4:
      menuScreen.handleKey(key);
      break;
    case 6:
      battleScreen.onKey(key);
      break;
    case 9:
    case 10:
      puzzleScreen.handleKey(key);
    default:
    }

  }

  protected final void showNotify()
  {
  }

  protected final void hideNotify()
  {
    // Music stops when the canvas is hidden. A battle in scene 4 or a puzzle in phase 3 is flagged
    // unless inPlay, so playMusic stays silent afterwards.
    if (soundOn > 0)
      stopMusic();
    if (battleScreen != null)
      if (battleScreen.scene == 4 && !inPlay)
        pausedByHide = true;
    if (puzzleScreen != null)
      if (puzzleScreen.phase == 3 && !inPlay)
        pausedByHide = true;
  }

  public final void paint(Graphics graphics)
  {
    this.graphics = graphics;
    graphics.setFont(Font.getFont(Font.FACE_PROPORTIONAL, Font.STYLE_PLAIN, Font.SIZE_SMALL));
    switch (state)
    {
    // State 1 only advances to 2, so the intro is built from the paint call on the next frame.
    case 1:
      setState(2);
      break;
    case 2:
      introScreen.paint(graphics);
      break;
    case 4:
      menuScreen.paint(graphics);
      break;
    case 6:
      battleScreen.paint(graphics);
      break;
    case 9:
    case 10:
      puzzleScreen.paintScreen(graphics);
      break;
    default:
    }
    // Drawn after the screen so the overlay stays on top.
    if (loading)
      drawLoading();
  }

  /**
   * Returns null instead of throwing when the resource is missing or unreadable; callers pass
   * paths without the .png suffix.
   */
  public final Image loadImage(String path)
  {
    Image image = null;
    try
    {
      image = Image.createImage(path + ".png");
    }
    catch (Exception e)
    {
    }
    return image;
  }

  public final void loadMilestones()
  {
    milestoneImages = new Image[5];
    for (int i = 0; i < 5; i++)
      milestoneImages[i] = loadImage("/img/milestone/ms_" + i);
  }

  public final void unloadMilestones()
  {
    milestoneImages = null;
  }

  public final void loadMenuImages()
  {
    menuImages = new Image[3];
    for (int i = 0; i < 3; i++)
      menuImages[i] = loadImage("/img/menu/list_" + i);
    titleImage = loadImage("/img/top_title/tt_7");
    // Eleven slots: ch_26 to ch_35 at 0 to 9 and ch_41 at 10.
    charImages = new Image[11];
    for (int i = 0; i < 10; i++)
      charImages[i] = loadImage("/img/char/ch_" + (i + 26));
    charImages[10] = loadImage("/img/char/ch_41");
  }

  public final void unloadMenuImages()
  {
    // charImages is kept.
    menuImages = null;
    titleImage = null;
  }

  /**
   * nextInt() % limit lies between -(limit-1) and limit-1, and the sign flip maps it into 0 to
   * limit-1. For example, -7 % 3 is -1, which gives 1. A limit of 0 throws ArithmeticException.
   */
  public final int randomInt(int limit)
  {
    int randomIndex;
    if ((randomIndex = random.nextInt() % limit) < 0)
      randomIndex = -randomIndex;
    return randomIndex;
  }

  public final void setState(int stateToSet)
  {
    // While the switch runs, state is 90, which no paint or key branch handles, so a repaint in
    // between draws at most the loading overlay.
    state = 90;
    switch (stateToSet)
    {
    // Scores are read and soundPlayer is created here, before anything can call playMusic or
    // stopMusic.
    case 1:
      loadTopScores();
      soundPlayer = new SoundPlayer(this);
      break;
    case 2:
      if (introScreen == null)
        introScreen = new IntroScreen(this, width, height);
      introScreen.loadImages();
      introScreen.setState(2);
      break;
    case 4:
      if (menuScreen == null)
        menuScreen = new MenuScreen(this, width, height);
      if (introScreen != null)
        introScreen = null;
      menuScreen.loadImages(1);
      // Any music started on the intro prompt is stopped on entering the menu.
      if (soundOn > 0)
        stopMusic();
      menuScreen.setScreenId(4);
      menuScreen.setMode(3);
      loadMilestones();
      menuScreen.loadCharImages();
      menuScreen.nextAction = 999;
      menuScreen.inputReady = true;
      hideLoading();
      break;
    case 7:
      if (battleScreen == null)
        battleScreen = new PuzzleScreen(this, width, height);
      // battleTypeIndex must be 0 or 1 to index topScores.
      roundCount = topScores[menuScreen.battleTypeIndex];
      // Shown before the heavy loading and hidden at the end of this case.
      showLoading();
      menuScreen.releaseImages(1);
      battleScreen.resetRound();
      for (int i = 0; i < 2; i++)
      {
        battleScreen.initPlayer(i);
        battleScreen.initBoard(i);
      }
      battleScreen.loadBlocks();
      battleScreen.loadImages();
      battleScreen.restartAppear(0);
      battleScreen.restartAppear(1);
      if (soundOn > 0)
        playMusic(true, 1, soundOn);
      battleScreen.setScene(4);
      battleScreen.setSubScene(1);
      hideLoading();
      break;
    case 8:
      if (battleScreen != null)
        battleScreen = null;
      if (puzzleScreen != null)
        puzzleScreen = null;
      if (menuScreen == null)
        menuScreen = new MenuScreen(this, width, height);
      exitCursor = 0;
      menuCursor = 0;
      // hasSave is set when either top score is above zero; this case never clears it.
      for (int i = 0; i < 2; i++)
        if (topScores[i] > 0)
        {
          menuScreen.hasSave = true;
          break;
        }
      menuScreen.loadImages(1);
      menuScreen.loadImages(3);
      loadMilestones();
      menuScreen.resetSelection();
      menuScreen.setScreenId(4);
      menuScreen.setMode(3);
      hideLoading();
      break;
    case 9:
      if (puzzleScreen == null)
        puzzleScreen = new PuzzleScreen2(this, width, height);
      menuScreen.releaseImages(1);
      loadPuzzle();
      puzzleScreen.loadImages();
      puzzleScreen.resetCursor();
      puzzleScreen.setMode(2);
      puzzleScreen.setPhase(2);
      break;
    case 10:
      if (puzzleScreen == null)
        puzzleScreen = new PuzzleScreen2(this, width, height);
      menuScreen.releaseImages(1);
      puzzleScreen.loadBoardImages(1);
      puzzleScreen.loadLevel(99);
      if (soundOn > 0)
        playMusic(true, 1, soundOn);
      puzzleScreen.setMode(3);
      puzzleScreen.setPhase(5);
      break;
    case 11:
      if (battleScreen != null)
        battleScreen = null;
      if (puzzleScreen != null)
        puzzleScreen = null;
      if (menuScreen == null)
        menuScreen = new MenuScreen(this, width, height);
      menuScreen.loadImages(1);
      menuScreen.loadImages(3);
      loadMilestones();
      menuScreen.resetSelection();
      exitCursor = 0;
      menuCursor = 0;
      if (stateToSet == 11)
        menuScreen.menuOptionIndex = 0;
      menuScreen.setScreenId(4);
      menuScreen.setMode(1);
      hideLoading();
      break;
    case 99:
      // Falls through so that state becomes 99 below, which also ends the run loop.
      midlet.notifyDestroyed();
    default:
    }

    // The battle runs under state 6 and both menu returns under 4, the states whose paint and key
    // branches serve those screens.
    if (stateToSet == 7)
      state = 6;
    else if (stateToSet == 8 || stateToSet == 11)
      state = 4;
    else
      state = stateToSet;
  }

  public final void showLoading()
  {
    loading = true;
    overlayImage = loadImage("/img/load");
  }

  public final void hideLoading()
  {
    loading = false;
    overlayImage = null;
  }

  /**
   * musicId 11 is played as sound 3. When neither flag is set any id plays; during inPlay only id
   * 11 plays; while pausedByHide is set without inPlay nothing plays.
   */
  public final void playMusic(boolean isLooping, int musicId, int vol)
  {
    if ((!inPlay) && (!pausedByHide))
    {
      if (musicId == 11)
        soundPlayer.playSound(isLooping, 3, vol);
      else
        soundPlayer.playSound(isLooping, musicId, vol);
    }
    else if (inPlay && musicId == 11)
      soundPlayer.playSound(isLooping, 3, vol);
  }

  public final void stopMusic()
  {
    soundPlayer.stopSounds();
  }

  /**
   * Wraps to totalItems, so the range is 0 to totalItems inclusive: previousIndex(0, 4) gives 4.
   */
  public final int previousIndex(int currentIndex, int totalItems)
  {
    if (currentIndex > 0)
      currentIndex--;
    else
      currentIndex = totalItems;
    return currentIndex;
  }

  /**
   * Mirror of previousIndex: nextIndex(4, 4) gives 0 and nextIndex(2, 4) gives 3.
   */
  public final int nextIndex(int currentIndex, int maxItems)
  {
    if (currentIndex < maxItems)
      currentIndex++;
    else
      currentIndex = 0;
    return currentIndex;
  }

  public final void drawLoading()
  {
    graphics.drawImage(overlayImage, width / 2, height / 2, 3);
  }

  /**
   * Every mode except 7 first paints five blue bands, 146 rows in all. Modes 1, 2, 4, 5 and 7 then
   * add a white panel 114 wide at (width-114)/2, which is 7 at width 128, with milestone images
   * and dark blue areas. Mode 8 draws a centred header image on white. Any other mode, such as the
   * intro's 99, gets only the bands.
   */
  public final void drawMenuBackground(int mode)
  {
    if (mode != 7)
    {
      graphics.setColor(0x006DFE);
      graphics.fillRect(0, 0, width, 28);
      graphics.setColor(0x0099FA);
      graphics.fillRect(0, 28, width, 30);
      graphics.setColor(0x24B6FE);
      graphics.fillRect(0, 58, width, 30);
      graphics.setColor(0x24DBFE);
      graphics.fillRect(0, 88, width, 30);
      graphics.setColor(0x6DFEFE);
      graphics.fillRect(0, 118, width, 28);
    }
    if (mode == 1)
    {
      graphics.drawImage(milestoneImages[0], (width - 114) / 2, 6, 20);
      graphics.drawImage(milestoneImages[3], (width - 114) / 2, 119, 20);
      graphics.setColor(0xFFFFFF);
      graphics.fillRect((width - 114) / 2, 10, 114, 109);
      graphics.setColor(0x2424AB);
      graphics.fillRect((width - 108) / 2, 25, 108, 90);
    }
    else if (mode == 2 || mode == 7)
    {
      graphics.drawImage(milestoneImages[0], (width - 114) / 2, 6, 20);
      graphics.drawImage(milestoneImages[3], (width - 114) / 2, 118, 20);
      graphics.setColor(0xFFFFFF);
      graphics.fillRect((width - 114) / 2, 10, 114, 108);
      graphics.setColor(0x2424AB);
      graphics.fillRect((width - 108) / 2, 29, 108, 89);
    }
    else if (mode == 4)
    {
      graphics.drawImage(milestoneImages[0], (width - 114) / 2, 6, 20);
      graphics.drawImage(milestoneImages[3], (width - 114) / 2, 138, 20);
      graphics.setColor(0xFFFFFF);
      graphics.fillRect((width - 114) / 2, 10, 114, 128);
      graphics.setColor(0x2424AB);
      graphics.fillRect((width - 108) / 2, 29, 108, 79);
      graphics.fillRect((width - 108) / 2, 128, 108, 10);
      graphics.drawImage(milestoneImages[2], (width - 108) / 2, 124, 20);
    }
    else if (mode == 5)
    {
      graphics.drawImage(milestoneImages[1], (width - 114) / 2, 6, 20);
      graphics.drawImage(milestoneImages[3], (width - 114) / 2, 99, 20);
      graphics.drawImage(milestoneImages[1], (width - 114) / 2, 105, 20);
      graphics.drawImage(milestoneImages[3], (width - 114) / 2, 122, 20);
      graphics.setColor(0xFFFFFF);
      graphics.fillRect((width - 114) / 2, 10, 114, 89);
      graphics.fillRect((width - 114) / 2, 109, 114, 13);
      graphics.setColor(0x2424AB);
      graphics.fillRect((width - 108) / 2, 10, 108, 14);
      graphics.fillRect((width - 108) / 2, 27, 108, 20);
      graphics.fillRect((width - 108) / 2, 59, 108, 21);
      graphics.fillRect((width - 108) / 2, 109, 108, 13);
      graphics.drawImage(milestoneImages[2], (width - 108) / 2, 93, 20);
    }
    else if (mode == 8)
    {
      graphics.drawImage(milestoneImages[0], width / 2, 6, 17);
      graphics.setColor(0xFFFFFF);
      graphics.fillRect((width - 114) / 2, 10, 114, 110);
      graphics.setColor(0x2424AB);
      graphics.drawImage(milestoneImages[4], width / 2, 24, 17);
    }
  }

  /**
   * Mode 100 is the five-item pause list, 101 the help page given by page, 102 the options page
   * and 103 the exit prompt. cursor is used only by mode 100; mode 102 reads menuCursor instead.
   */
  public final void drawMenu(int mode, int cursor, int unused, int page)
  {
    drawMenuBackground(7);
    if (mode == 100)
    {
      // menuX is 13 at width 128. The highlight is a left piece at menuX, two middle strips at
      // menuX + 17 with the second 15 rows lower, and a right piece at menuX + 85.
      int menuX = (width - 102) / 2;
      graphics.drawImage(titleImage, width / 2, 13, 17);
      for (int i = 0; i < 5; i++)
        if (i == cursor)
        {
          graphics.drawImage(menuImages[0], menuX, 30 + i * 18, 20);
          graphics.drawImage(menuImages[2], menuX + 17, 30 + i * 18, 20);
          graphics.drawImage(menuImages[2], menuX + 17,
              30 + (i * 18 + 15), 20);
          graphics.drawImage(menuImages[1], menuX + 85, 30 + i * 18, 20);
        }
      graphics.setColor(0xFFFFFF);
      for (int i = 0; i < 5; i++)
        graphics.drawString(menuItems[i], width / 2, 32 + i * 18, 17);
    }
    else if (mode == 102)
    {
      int menuX = (width - 102) / 2;
      graphics.drawString(menuItems[2], width / 2, 13, 17);
      for (int i = 0; i < 2; i++)
        if (i == menuCursor)
        {
          graphics.drawImage(menuImages[0], menuX, 50 + i * 24, 20);
          graphics.drawImage(menuImages[2], menuX + 17, 50 + i * 24, 20);
          graphics.drawImage(menuImages[2], menuX + 17,
              50 + (i * 24 + 15), 20);
          graphics.drawImage(menuImages[1], menuX + 85, 50 + i * 24, 20);
        }
      graphics.setColor(0xFFFFFF);
      graphics.drawString("Sound", width / 2 - 20, 54, 17);
      graphics.drawString("Speed", width / 2 - 20, 78, 17);
      graphics.setColor(0xFFFFFF);
      graphics.fillRect(80, 55, 21, 10);
      graphics.fillRect(80, 80, 21, 10);
      graphics.setColor(0);
      if (soundOn == 0)
        graphics.drawString(" OFF ", width / 2 + 25, 55, 17);
      else
        graphics.drawString(" ON ", width / 2 + 25, 54, 17);
      // One 4-wide bar every 5 pixels per speed step, so speedLevel 4 fills x 81 to 99.
      for (int i = 0; i < speedLevel; i++)
        graphics.fillRect(81 + i * 5, 81, 4, 8);
    }
    else if (mode == 101)
    {
      graphics.drawString("HELP", width / 2, 13, 17);
      graphics.setColor(0xFFFFFF);
      for (int i = 0; i < 5; i++)
        graphics.drawString(helpTexts[page][i], 14, 36 + i * 15, 20);
      // page must stay within 0 to 5 to index helpTexts.
      graphics.drawImage(charImages[page + 1], 49, 110, 20);
      graphics.drawImage(charImages[10], 60, 110, 20);
      graphics.drawImage(charImages[6], 71, 110, 20);
    }
    else if (mode == 103)
    {
      graphics.drawImage(titleImage, width / 2, 13, 17);
      drawExitConfirm();
    }
  }

  /**
   * Both tables restart from the defaults on each call. The item wins then go into itemScores and
   * the speed wins into speedScores, each at the first row it beats; later rows shift down and the
   * last one drops. With topScores[0] = 25 and topScores[1] = 0, the item table becomes 49, 33,
   * 25, 20, 13.
   */
  public final void updateTopScores()
  {
    System.arraycopy(defaultItemScores, 0, itemScores, 0,
        defaultItemScores.length);
    System.arraycopy(defaultSpeedScores, 0, speedScores, 0,
        defaultSpeedScores.length);
    for (int i = 0; i < 5; i++)
      System.out.println(speedScores[i]);
    for (int i = 0; i < 5; i++)
      if (itemScores[i] < topScores[0])
      {
        for (int j = 4; j > i; j--)
          itemScores[j] = itemScores[j - 1];
        itemScores[i] = topScores[0];
        break;
      }
    for (int i = 0; i < 5; i++)
      if (speedScores[i] < topScores[1])
      {
        for (int j = 4; j > i; j--)
          speedScores[j] = speedScores[j - 1];
        speedScores[i] = topScores[1];
        break;
      }
  }

  public final void saveTopScores()
  {
    recordBuffer = new int[2];
    recordBuffer[0] = topScores[0];
    recordBuffer[1] = topScores[1];
    // The store holds 2 ints, 8 bytes.
    saveRecord(2, "nm2_topscore");
    recordBuffer = null;
  }

  public final void loadTopScores()
  {
    // With no stored record, topScores keep their current values, which are zero at start.
    loadRecord(2, "nm2_topscore");
    if (recordBuffer != null)
    {
      topScores[0] = recordBuffer[0];
      topScores[1] = recordBuffer[1];
      recordBuffer = null;
    }
    System.out.println("item topScore :" + topScores[0]);
    System.out.println("speed topScore :" + topScores[1]);
  }

  /**
   * Stored row-major, 5 rows of 8: cell [r][c] goes to index r*8+c. puzzleBoard must already
   * exist.
   */
  public final void savePuzzle()
  {
    recordBuffer = new int[40];
    int index = 0;
    for (int row = 0; row < 5; row++)
      for (int column = 0; column < 8; column++)
      {
        recordBuffer[index] = puzzleBoard[row][column];
        index++;
      }
    saveRecord(40, "nm2_puzzle");
    recordBuffer = null;
  }

  public final void drawExitConfirm()
  {
    graphics.setColor(0xFFFFFF);
    graphics.fillRect(14, 40, 100, 60);
    graphics.setColor(0);
    graphics.drawString("Are you sure exit?", width / 2, 60, 17);
    graphics.setColor(0x2424AB);
    // exitCursor 0 highlights YES; any other value highlights NO.
    if (exitCursor == 0)
      graphics.fillRect(30, 78, 25, 14);
    else
      graphics.fillRect(71, 78, 22, 14);
    graphics.setColor(0);
    graphics.drawString("YES", 33, 80, 20);
    graphics.drawString("NO", 75, 80, 20);
  }

  public final void loadPuzzle()
  {
    loadRecord(40, "nm2_puzzle");
    // Created on first use with every cell 0, and those zeros remain if no record is stored.
    if (puzzleBoard == null)
      puzzleBoard = new int[5][8];
    if (recordBuffer != null)
    {
      int index = 0;
      for (int row = 0; row < 5; row++)
        for (int column = 0; column < 8; column++)
        {
          puzzleBoard[row][column] = recordBuffer[index];
          index++;
        }
      recordBuffer = null;
    }

  }

  /**
   * Writes the first length entries of recordBuffer as big-endian ints, so 40 entries make 160
   * bytes. A new store gets them as its first record, and later saves overwrite record 1. Stream
   * and store errors are swallowed, so callers get no signal of a failed save.
   */
  public final void saveRecord(int length, String recordStoreName)
  {
    try
    {
      ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
      DataOutputStream dataStream = new DataOutputStream(outputStream);
      try
      {
        for (int index = 0; index < length; index++)
          dataStream.writeInt(recordBuffer[index]);
      }
      catch (IOException e)
      {
      }
      byte[] byteArray = outputStream.toByteArray();
      try
      {
        RecordStore recordStore;
        if ((recordStore = RecordStore.openRecordStore(recordStoreName, true))
            .getNumRecords() == 0)
          recordStore.addRecord(byteArray, 0, byteArray.length);
        else
          recordStore.setRecord(1, byteArray, 0, byteArray.length);
        recordStore.closeRecordStore();
      }
      catch (RecordStoreException e)
      {
      }
      recordBuffer = null;
    }
    catch (Exception e)
    {
    }

  }

  /**
   * Opening with create set to true makes an empty store on first use. In that case recordBuffer is
   * left unchanged, and callers that find it null keep their current values. A shorter record
   * stops at an EOFException and leaves the remaining entries at 0.
   */
  public final void loadRecord(int length, String recordStoreName)
  {
    try
    {
      RecordStore recordStore;
      if ((recordStore = RecordStore.openRecordStore(recordStoreName, true))
          .getNumRecords() != 0)
      {
        recordBuffer = new int[length];
        ByteArrayInputStream inputStream = new ByteArrayInputStream(
            recordStore.getRecord(1));
        DataInputStream dataStream = new DataInputStream(inputStream);
        try
        {
          for (int index = 0; index < length; index++)
            recordBuffer[index] = dataStream.readInt();
        }
        catch (IOException e)
        {
        }
      }
      recordStore.closeRecordStore();
    }
    catch (RecordStoreException e)
    {
    }

  }
}
