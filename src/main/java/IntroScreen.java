/*
 * Runs the start-up sequence: a white screen with one logo, a second logo, a sound on/off prompt,
 * and then a title menu of randomly chosen item pictures. The canvas forwards each paint and key
 * to this object. paint draws the current state and then update applies whatever transition is
 * pending in action. Timing comes from frameCounter, which advances once per painted frame in the
 * two logo states. A key on the menu shows the loading overlay, waits one frame, frees the images
 * and hands control to the canvas menu state.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class IntroScreen
{

  MainCanvas canvas;

  Graphics graphics;

  /**
   * 2 and 3 are the logo screens, 4 the sound prompt, 5 the menu and 99 finished; any other value
   * draws nothing.
   */
  int state;

  int width;

  int height;

  /**
   * Pending transition read by update; 999 means none, since update acts only on 1 to 5.
   */
  int action = 999;

  int[] itemChoices;

  /**
   * Top-left positions of the seven menu item pictures, paired by index with itemChoices; some lie
   * partly off screen.
   */
  int[][] layout =
  {

  {4, 5}, {-8, 49}, {56, -12}, {70, 30}, {83, 43}, {90, 4}, {110, 80}};

  Image logoImage;

  Image logoImage2;

  Image[] titleImages;

  Image[] itemImages;

  int frameCounter = 0;



  public IntroScreen(MainCanvas canvas, int width, int height)
  {
    this.canvas = canvas;
    this.width = width;
    this.height = height;
  }

  public final void handleKey(int key)
  {
    // Only the sound prompt (4) and the menu (5) react to keys. The left soft key turns sound on
    // and starts music 0, the right one turns it off, and in the menu any key starts leaving.
    if (state == 4)
    {
      if (key == canvas.keySoftRight)
      {
        canvas.soundOn = 0;
        action = 3;
      }
      else if (key == canvas.keySoftLeft)
      {
        canvas.soundOn = 1;
        canvas.playMusic(true, 0, canvas.soundOn);
        action = 3;
      }
    }
    else if (state == 5)
      action = 4;
  }

  public final void paint(Graphics graphics)
  {
    this.graphics = graphics;
    if (state == 2)
    {
      advanceCounter();
      paintLogo();
    }
    else if (state == 3)
    {
      advanceCounter();
      paintSplash();
    }
    else if (state == 4)
    {
      paintSoundPrompt();
    }
    else if (state == 5)
    {
      paintMenu();
    }
    // Runs after drawing on every frame, so a transition set by a key or by advanceCounter takes
    // effect before the next paint.
    update();
  }

  public final void update()
  {
    if (action == 1)
      setState(3);
    else if (action == 2)
      setState(4);
    else if (action == 3)
      setState(5);
    else if (action == 4)
    {
      canvas.showLoading();
      // Deferring the switch by one frame lets the canvas draw the loading overlay over this
      // screen before the menu images load.
      action++;
    }
    else if (action == 5)
    {
      setState(99);
      releaseImages();
      canvas.setState(4);
      action = 999;
    }
  }

  public final void setState(int state)
  {
    this.state = state;
  }

  public final void loadImages()
  {
    logoImage = canvas.loadImage("/img/logo/logo");
    logoImage2 = canvas.loadImage("/img/logo/logo2");
    titleImages = new Image[5];
    for (int i = 0; i < 5; i++)
      titleImages[i] = canvas.loadImage("/img/title/t_" + i);
    // Only item_2 to item_4 are loaded, stored at indexes 0 to 2.
    itemImages = new Image[3];
    for (int i = 0; i < 3; i++)
      itemImages[i] = canvas.loadImage("/img/play/item_" + (i + 2));
  }

  public final void releaseImages()
  {
    System.gc();
    logoImage = null;
    logoImage2 = null;
    titleImages = null;
    itemImages = null;
  }

  /**
   * Counts 0 to 15 silently, then sets action 1 up to 30, and 2 after that. So state 2 paints for
   * 16 frames: the 16th sets action 1 and moves to 3. State 3 paints for 15 frames, until the
   * frame that finds 30 sets action 2 for the sound prompt.
   */
  public final void advanceCounter()
  {
    if (frameCounter < 15)
      frameCounter++;
    else if (frameCounter < 30)
    {
      frameCounter++;
      action = 1;
    }
    else
      action = 2;
  }

  private void paintLogo()
  {
    graphics.setColor(0xFFFFFF);
    graphics.fillRect(0, 0, width, height);
    // Anchor 3 is HCENTER|VCENTER, so the image is centred on the screen.
    graphics.drawImage(logoImage2, width / 2, height / 2, 3);
  }

  public final void paintMenu()
  {
    canvas.drawMenuBackground(99);
    // Chosen once and kept, so the pictures stay the same from frame to frame; randomInt(3) yields
    // 0 to 2 to index itemImages.
    if (itemChoices == null)
    {
      itemChoices = new int[7];
      for (int i = 0; i < 7; i++)
        itemChoices[i] = canvas.randomInt(3);
    }
    for (int i = 0; i < 7; i++)
      graphics.drawImage(itemImages[itemChoices[i]], layout[i][0],
          layout[i][1], 20);
    graphics.setColor(0);
    // A one-pixel black line, then a white block 34 rows tall, both 83 wide from x 33, fill the
    // bottom 35 rows between the two side title images.
    graphics.fillRect(33, height - 35, 83, 1);
    graphics.setColor(0xFFFFFF);
    graphics.fillRect(33, height - 34, 83, 34);
    graphics.drawImage(titleImages[0], -30, height - 35, 20);
    graphics.drawImage(titleImages[1], 116, height - 35, 20);
    graphics.drawImage(titleImages[2], width / 2, 74, 17);
    graphics.drawImage(titleImages[3], 14, 4, 20);
    graphics.drawImage(titleImages[4], width / 2, 43, 17);
    graphics.setColor(0);
    graphics.drawString("press any key", width / 2, 105, 17);
  }

  public final void paintSoundPrompt()
  {
    graphics.setColor(0, 0, 0);
    graphics.fillRect(0, 0, width, height);
    graphics.setColor(255, 255, 255);
    graphics.drawString("Do you want sound ?", width / 2, height / 2, 17);
    graphics.drawString("YES", 5, 110, 20);
    graphics.drawString("NO", 110, 110, 20);
  }

  public final void paintSplash()
  {
    graphics.setColor(0xFFFFFF);
    graphics.fillRect(0, 0, width, height);
    graphics.drawImage(logoImage, width / 2, height / 2, 3);
  }
}
