/*
 * Runs the palm-line questionnaire in two phases kept in AppState. In the preview phase,
 * showingPreview is true and UP/DOWN step selectedColor from 0 to 5, drawing the intro image or
 * one of five label images, and DOWN on 5 leaves the preview. In the question phase each page,
 * AppState.currentPage 0 to 4, shows palm and symbol images and a cursor whose y position
 * selectedY encodes the answer; FIRE stores it in that page's field and moves to the next page.
 * FIRE on the last page builds an AnalyzingCanvas from the five answers and shows it, and the
 * pound key returns to the menu in preview mode.
 */
import com.nokia.mid.ui.FullCanvas;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class ColorPickerCanvas extends FullCanvas {
    private PalmReader60 midlet = null;
    private MainMenuCanvas menuScreen = null;
    private AnalyzingCanvas analyzingScreen = null;
    private Image[] palmImages = null;
    private Image[] symbolImages = null;
    private Image[] labelImages = null;
    private Image linesImage = null;
    private Image navigatorImage = null;
    private Image headerImage = null;
    private Image introImage = null;
    private Image palmImage = null;
    
    private int imageWidth = 72;
    private int imageHeight = 85;
    private int imageX = 0;
    private int imageY = 0;

    private int screenWidth = getWidth();
    private int screenHeight = getHeight();

    private String[] msgLines1 = {"Select the ", "color that best", "matches your", "line :"};


    /**
     * Cursor y on the answer column: rows are 11 pixels apart from 114, so 114, 125, 136 and 147
     * on pages 0 to 3, plus 158 on the last page, the row drawn as "none".
     */
    private int selectedY = 114;

    private int questionNo = 0;
    private int spareNo = 0;

    /**
     * Answers for the five pages, each a row number 0 to 3, or 0 to 4 for sunIndex; they stay 0
     * until FIRE sets them.
     */
    private int lifeIndex = 0, headIndex = 0, heartIndex = 0, fateIndex = 0, sunIndex = 0;

    private int ans[] = new int[6];

    public ColorPickerCanvas(PalmReader60 Midlet, MainMenuCanvas menu) {
        midlet = Midlet;
        menuScreen = menu;

        // Set true here and on the pound key; DOWN past colour 5 is what clears it.
        AppState.showingPreview = true;

        resetAnswers();

        // All images load inside one try block, so if one load throws, the images after it stay
        // null and the exception is dropped.
        if (navigatorImage == null) {
            try {
                navigatorImage = Image.createImage("/navigator.png");
                linesImage = Image.createImage("/lines.png");
                headerImage = Image.createImage("/header.png");
                introImage = Image.createImage("/intro1.png");

                if (palmImages == null) {
                    palmImages = new Image[5];
                    palmImages[0] = Image.createImage("/palmLife.png");
                    palmImages[1] = Image.createImage("/palmHead.png");
                    palmImages[2] = Image.createImage("/palmHeart.png");
                    palmImages[3] = Image.createImage("/palmfaith.png");
                    palmImages[4] = Image.createImage("/palmSun.png");
                }
                imageX = (getWidth() - imageWidth) / 2 - 45;
                // Since screenHeight was read from getHeight(), the first term is normally 0 and
                // the palm's bottom sits 35 pixels above the screen bottom; e.g. a 208-pixel
                // screen and a 120-pixel image give 208 - 120 - 35 = 53. The height of the page
                // image current at construction is used for every page.
                imageY = (getHeight() - screenHeight) / 2 + (screenHeight - palmImages[AppState.currentPage].getHeight()) - 35;

                if (symbolImages == null) {
                    symbolImages = new Image[5];
                    symbolImages[0] = Image.createImage("/life.png");
                    symbolImages[1] = Image.createImage("/head.png");
                    symbolImages[2] = Image.createImage("/heart.png");
                    symbolImages[3] = Image.createImage("/fate.png");
                    symbolImages[4] = Image.createImage("/sun.png");
                }

                if (labelImages == null) {
                    labelImages = new Image[5];
                    labelImages[0] = Image.createImage("/LifeTxt.png");
                    labelImages[1] = Image.createImage("/HeadTxt.png");
                    labelImages[2] = Image.createImage("/HeartTxt.png");
                    labelImages[3] = Image.createImage("/FateTxt.png");
                    labelImages[4] = Image.createImage("/SunTxt.png");
                }

                if (palmImage == null) {
                    palmImage = Image.createImage("/palm.png");
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Clears only the five answer fields; the shared AppState values are reset by the callers that
     * need it.
     */
    private void resetAnswers() {
        lifeIndex = 0;
        headIndex = 0;
        heartIndex = 0;
        fateIndex = 0;
        sunIndex = 0;
    }

    //set the state to a known state
    protected void showNotify() {
        questionNo = 0;
    }


    /**
     * Colour 0 draws the intro image, and colours 1 to 5 draw label images 0 to 4 at the same spot
     * below the header, so the label index is one less than selectedColor.
     */
    private void drawColorPreview(Graphics g) {
        g.setColor(0xBC0C04);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.drawImage(headerImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        if (AppState.selectedColor == 0) {
            g.drawImage(introImage, 5, 30, Graphics.TOP | Graphics.LEFT);
        } else if (AppState.selectedColor == 1) {
            g.drawImage(labelImages[0], 0, 30, Graphics.TOP | Graphics.LEFT);
        } else if (AppState.selectedColor == 2) {
            g.drawImage(labelImages[1], 0, 30, Graphics.TOP | Graphics.LEFT);
        } else if (AppState.selectedColor == 3) {
            g.drawImage(labelImages[2], 0, 30, Graphics.TOP | Graphics.LEFT);
        } else if (AppState.selectedColor == 4) {
            g.drawImage(labelImages[3], 0, 30, Graphics.TOP | Graphics.LEFT);
        } else if (AppState.selectedColor == 5) {
            g.drawImage(labelImages[4], 0, 30, Graphics.TOP | Graphics.LEFT);
        }
    }

    /**
     * Background and header are drawn first in every case, so the all-answered branch leaves only
     * those visible.
     */
    public void paint(Graphics g) {
        g.setColor(0xBC0C04);
        g.fillRect(0, 0, getWidth(), getHeight());
        g.drawImage(headerImage, 0, 0, Graphics.TOP | Graphics.LEFT);
        if (AppState.showingPreview) {
            drawColorPreview(g);
        } //If all questions are answered, dont paint any thing.
        else if (AppState.totalPages == AppState.currentPage) {
            return;
        } else {
            g.setColor(0xFFFFFF);
            g.setFont(Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, Font.SIZE_SMALL));
            // The base palm is drawn first and the page's palm image over it at the same position,
            // so the page image is layered on top.
            g.drawImage(palmImage, 0, imageY, Graphics.TOP | Graphics.LEFT);
            g.drawString(msgLines1[0], (getWidth() / 2) + 25, 55, Graphics.TOP | Graphics.LEFT);
            g.drawString(msgLines1[1], (getWidth() / 2) + 10, 67, Graphics.TOP | Graphics.LEFT);
            g.drawString(msgLines1[2], (getWidth() / 2) + 15, 78, Graphics.TOP | Graphics.LEFT);
            g.drawString(msgLines1[3], (getWidth() / 2) + 35, 89, Graphics.TOP | Graphics.LEFT);
            g.drawImage(linesImage, 120, 110, Graphics.TOP | Graphics.LEFT);

            // The cursor's y is selectedY itself, so the marked row and the row FIRE stores always
            // match.
            g.drawImage(navigatorImage, 110, selectedY, Graphics.TOP | Graphics.LEFT);

            g.drawImage(palmImages[AppState.currentPage], 0, imageY, Graphics.TOP | Graphics.LEFT);

            g.drawImage(symbolImages[AppState.currentPage], 5, screenHeight - 35, Graphics.TOP | Graphics.LEFT);

            // Only the last page offers a fifth row, labelled "none" at y 162, next to the extra
            // cursor stop at 158.
            if (AppState.totalPages - 1 == AppState.currentPage) {
                g.drawString("none", 127, 162, Graphics.TOP | Graphics.LEFT);
            }
        }
    }

    /**
     * The pound check does not return, so the game-action switch below still runs for that key
     * code, and the method ends with a repaint for every key.
     */
    protected void keyPressed(int keyCode) {
        // End session
        if (keyCode == KEY_POUND) {
            resetAnswers();
            AppState.selectedColor = 0;
            AppState.showingPreview = true;
            System.gc();

            midlet.showScreen(menuScreen);
        }

        // In the preview, UP stops at colour 0, and DOWN from colour 5 moves on to the first
        // question with the cursor on the top row; FIRE does nothing here.
        if (AppState.showingPreview) {
            switch (getGameAction(keyCode)) {
                case UP:
                    if (AppState.selectedColor == 5) {
                        AppState.selectedColor = 4;
                    } else if (AppState.selectedColor == 4) {
                        AppState.selectedColor = 3;
                    } else if (AppState.selectedColor == 3) {
                        AppState.selectedColor = 2;
                    } else if (AppState.selectedColor == 2) {
                        AppState.selectedColor = 1;
                    } else if (AppState.selectedColor == 1) {
                        AppState.selectedColor = 0;
                    }
                    break;
                case DOWN:
                    if (AppState.selectedColor == 0) {
                        AppState.selectedColor = 1;
                    } else if (AppState.selectedColor == 1) {
                        AppState.selectedColor = 2;
                    } else if (AppState.selectedColor == 2) {
                        AppState.selectedColor = 3;
                    } else if (AppState.selectedColor == 3) {
                        AppState.selectedColor = 4;
                    } else if (AppState.selectedColor == 4) {
                        AppState.selectedColor = 5;
                    } else if (AppState.selectedColor == 5) {
                        AppState.showingPreview = false;
                        selectedY = 114;
                    }
                    break;
                case FIRE:
                    break;
            }
        } else {
            switch (getGameAction(keyCode)) {
                case UP:
                    // Pages 0 to 3 cycle the cursor over four rows, 114 to 147, and the last page
                    // over five, 114 to 158, in 11-pixel steps; UP from the top wraps to the
                    // bottom row, e.g. on the last page 114 goes to 158, then to 147.
                    if (AppState.totalPages - 1 > AppState.currentPage) {
                        if (selectedY == 114) {
                            selectedY = 147;
                        } else {
                            selectedY -= 11;
                        }
                    } else if (AppState.totalPages - 1 == AppState.currentPage) {
                        if (selectedY == 114) {
                            selectedY = 158;
                        } else {
                            selectedY -= 11;
                        }
                    }
                    break;
                case DOWN:
                    // DOWN mirrors UP: from the bottom row (147, or 158 on the last page) it wraps
                    // to 114, otherwise it adds 11, e.g. 136 goes to 147.
                    if (AppState.totalPages - 1 > AppState.currentPage) {

                        if (selectedY == 147) {
                            selectedY = 114;
                        } else {
                            selectedY += 11;
                        }
                    } else if (AppState.totalPages - 1 == AppState.currentPage) {
                        if (selectedY == 158) {
                            selectedY = 114;
                        } else {
                            selectedY += 11;
                        }
                    }
                    break;
                case FIRE:
                    if (AppState.totalPages - 1 > AppState.currentPage) {
                        // The row maps to an answer: 114 to 0, 125 to 1, 136 to 2, 147 to 3. The
                        // answer is stored in the field for the current page, lifeIndex to fateIndex.
                        switch (selectedY) {
                            case 114:
                                if (AppState.currentPage == 0) {
                                    lifeIndex = 0;
                                } else if (AppState.currentPage == 1) {
                                    headIndex = 0;
                                } else if (AppState.currentPage == 2) {
                                    heartIndex = 0;
                                } else if (AppState.currentPage == 3) {
                                    fateIndex = 0;
                                }
                                break;
                            case 125:
                                if (AppState.currentPage == 0) {
                                    lifeIndex = 1;
                                } else if (AppState.currentPage == 1) {
                                    headIndex = 1;
                                } else if (AppState.currentPage == 2) {
                                    heartIndex = 1;
                                } else if (AppState.currentPage == 3) {
                                    fateIndex = 1;
                                }
                                break;
                            case 136:
                                if (AppState.currentPage == 0) {
                                    lifeIndex = 2;
                                } else if (AppState.currentPage == 1) {
                                    headIndex = 2;
                                } else if (AppState.currentPage == 2) {
                                    heartIndex = 2;
                                } else if (AppState.currentPage == 3) {
                                    fateIndex = 2;
                                }
                                break;
                            case 147:
                                if (AppState.currentPage == 0) {
                                    lifeIndex = 3;
                                } else if (AppState.currentPage == 1) {
                                    headIndex = 3;
                                } else if (AppState.currentPage == 2) {
                                    heartIndex = 3;
                                } else if (AppState.currentPage == 3) {
                                    fateIndex = 3;
                                }
                                break;
                        }
                        // The page advances only after the answer is stored, and the cursor goes
                        // back to the top row for the next page.
                        selectedY = 114;
                        AppState.currentPage++;
                    } else if (AppState.totalPages - 1 == AppState.currentPage) {
                        // On the last page the five rows give sunIndex 0 to 4, with 158, the
                        // "none" row, giving 4.
                        switch (selectedY) {
                            case 114:
                                sunIndex = 0;
                                break;
                            case 125:
                                sunIndex = 1;
                                break;
                            case 136:
                                sunIndex = 2;
                                break;
                            case 147:
                                sunIndex = 3;
                                break;
                            case 158:
                                sunIndex = 4;
                                break;
                        }
                        System.gc();
                        // currentPage is not advanced here and stays on the last page; only
                        // selectedColor is cleared for the next preview.
                        AppState.selectedColor = 0;
                        // A new AnalyzingCanvas is built on each completion, given the answers as
                        // int values; it schedules its own switch to the result screen.
                        analyzingScreen = new AnalyzingCanvas(midlet, lifeIndex, headIndex, heartIndex, fateIndex, sunIndex, menuScreen);
                        midlet.showScreen(analyzingScreen);
                    }
                    break;
            }
        }
        repaint();
    }
}
