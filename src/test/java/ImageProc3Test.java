/*
 * JUnit tests that run ImageProc3 both as a desktop program and as an applet. They click its radio
 * buttons and check which image fields get set. Single filter methods run over tiny grey arrays
 * through the filter helper, a Swing timer answers the modal file chooser, and wheel events check
 * the emboss offset slider. The static appletMode must be set before each construction, so every
 * test builds its own instance through desktop() or applet().
 */
import static org.junit.Assert.*;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Image;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.image.BufferedImage;
import java.awt.image.PixelGrabber;
import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.function.BiConsumer;

import javax.imageio.ImageIO;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.Timer;

import org.junit.Test;

/** Runs in target/classes (see pom.xml), so ../../img/ is the repo's img/, as for the desktop program. */
public class ImageProc3Test
{
    /**
     * Serves both as the file the chooser approves and as the reference that ImageIO reads
     * directly.
     */
    static final File GRID = new File("../../img/grid.gif");

    static ImageProc3 desktop() {
        // appletMode is static and the applet tests set it to 1, so it is reset here before every
        // desktop construction.
        ImageProc3.appletMode = 0;
        return new ImageProc3("Win");
    }

    static int[] pixels(Image image) throws InterruptedException {
        // Width and height of -1 grab the whole image, and forceRGB makes images from different
        // sources compare as default ARGB ints.
        PixelGrabber pg = new PixelGrabber(image, 0, 0, -1, -1, true);
        pg.grabPixels();
        return (int[]) pg.getPixels();
    }

    /** Runs one filter on a grey array w pixels wide and returns the grey levels of its result. */
    static int[] filter(ImageProc3 a, BiConsumer<int[], int[]> henkan, int w, int... grey) {
        // The henkan methods read their size from these fields, so nine values with w = 3 make a
        // 3×3 image.
        a.pgw = w;
        a.pgh = grey.length / w;
        int[] q = new int[grey.length];
        // Cloning leaves the caller's array unchanged, so a test such as the step case can pass
        // one array to two filters.
        henkan.accept(grey.clone(), q);
        // Keeps only the low byte, which for grey ARGB pixels equals the grey level.
        for (int i = 0; i < q.length; i++) q[i] &= 0xff;
        return q;
    }

    @Test
    public void desktopStartLoadsTheSamplesAndOffersFileInput() {
        ImageProc3 a = desktop();
        for (Image sample : new Image[]{a.imgS, a.imgC, a.imgG, a.imgB, a.imgGr}) assertNotNull(sample);
        assertSame(a.imgS, a.img);
        // On the desktop the file input button sits in p0.
        assertSame(a.p0, a.rb6.getParent());
    }

    static ImageProc3 applet(File root) throws Exception {
        // The canonical directory URL acts as both document base and code base, and init is called
        // by hand because no browser starts the applet.
        URL base = root.getCanonicalFile().toURI().toURL();
        ImageProc3.appletMode = 1;
        ImageProc3 a = new ImageProc3();
        a.setStub(new AppletStub() {
            public boolean isActive() { return true; }
            public URL getDocumentBase() { return base; }
            public URL getCodeBase() { return base; }
            public String getParameter(String name) { return null; }
            public AppletContext getAppletContext() { return null; }
            public void appletResize(int width, int height) { }
        });
        a.init();
        return a;
    }

    @Test
    public void appletStartReadsTheSamplesAgainstItsDocumentBase() throws Exception {
        ImageProc3 a = applet(new File("../.."));
        assertNotNull(a.imgGr);
        assertSame(a.imgS, a.img);
        // In applet mode the file input button is never added to a container.
        assertNull(a.rb6.getParent());
        // A missing sample leaves only itself out, and choosing it after a filter shows nothing.
        Path root = Files.createTempDirectory("base");
        Files.createDirectory(root.resolve("img"));
        for (String name : new String[]{"sunflower.jpg", "guitar.jpg", "bigarch.jpg", "grid.gif"})
            Files.copy(new File("../../img", name).toPath(), root.resolve("img").resolve(name));
        a = applet(root.toFile());
        assertNull(a.imgC);
        assertNotNull(a.imgGr);
        // A filter is chosen first, so choosing the missing sample afterwards must leave imgM null
        // rather than fail.
        a.rbc[0].doClick();
        a.rb2.doClick();
        assertNull(a.imgM);
    }

    @Test
    public void choosingASampleShowsIt() {
        ImageProc3 a = desktop();
        a.rb2.doClick(); assertSame(a.imgC, a.img);
        a.rb3.doClick(); assertSame(a.imgG, a.img);
        a.rb4.doClick(); assertSame(a.imgB, a.img);
        a.rb5.doClick(); assertSame(a.imgGr, a.img);
        a.rb1.doClick(); assertSame(a.imgS, a.img);
    }

    /** Clicks 画像file入力 while a timer approves the chooser with the given file, or cancels it if null. */
    static void fileInput(ImageProc3 a, File chosen) {
        // doClick blocks inside the modal chooser, so this timer fires on the event thread and
        // stops itself at the first showing JDialog.
        Timer timer = new Timer(100, null);
        timer.addActionListener(e -> {
            for (Window w : Window.getWindows()) {
                if (!(w instanceof JDialog) || !w.isShowing()) continue;
                // Assumes the chooser is the first component of the dialog's content pane.
                JFileChooser chooser = (JFileChooser) ((JDialog) w).getContentPane().getComponent(0);
                timer.stop();
                if (chosen != null) { chooser.setSelectedFile(chosen.getAbsoluteFile()); chooser.approveSelection(); }
                else chooser.cancelSelection();
            }
        });
        timer.start();
        a.rb6.doClick();
    }

    @Test
    public void fileInputLoadsTheChosenPictureAndCancelKeepsTheOld() throws Exception {
        ImageProc3 a = desktop();
        fileInput(a, GRID);
        assertArrayEquals(pixels(ImageIO.read(GRID)), pixels(a.img));
        // curDir becomes the directory of the chosen file.
        assertEquals(GRID.getAbsoluteFile().getParent(), a.curDir);
        Image before = a.img;
        a.curDir = ".";
        fileInput(a, null);
        assertSame(before, a.img);
        assertEquals(".", a.curDir);
        // pom.xml is not an image, so the old picture must stay.
        fileInput(a, new File("../../pom.xml"));
        assertSame(before, a.img);
    }

    @Test
    public void pickingAFilterBuildsTheMonochromeView() throws Exception {
        ImageProc3 a = desktop();
        a.rb2.doClick();
        // Choosing a sample before any filter builds no monochrome view.
        assertNull(a.imgM);
        BufferedImage red = new BufferedImage(2, 2, BufferedImage.TYPE_INT_RGB);
        for (int i = 0; i < 4; i++) red.setRGB(i % 2, i / 2, 0xff0000);
        a.img = red;
        a.rbc[0].doClick();
        int grey = pixels(a.imgM)[0];
        // Pure red 255 gives 0.299 × 255 ≈ 76 in both the blue and red channels, so the result is
        // grey.
        assertEquals(76, grey & 0xff);
        assertEquals(76, grey >> 16 & 0xff);
    }

    @Test
    public void sharpeningKeepsFlatAreasAndClampsPeaks() {
        ImageProc3 a = desktop();
        assertEquals(100, filter(a, a::henkan1, 3, 100, 100, 100, 100, 100, 100, 100, 100, 100)[4]);
        // Results are clamped into 0..255: a 200 peak on a 100 ground goes past 255 and reads 255,
        // while corner q[0] reads 0.
        int[] q = filter(a, a::henkan1, 3, 100, 100, 100, 100, 200, 100, 100, 100, 100);
        assertEquals(255, q[4]);
        assertEquals(0, q[0]);
    }

    @Test
    public void edgeFiltersGiveTheFiguresOfTheirComments() {
        ImageProc3 a = desktop();
        assertArrayEquals(new int[]{0, 0, 0, 155}, filter(a, a::henkan2, 2, 0, 100, 0, 100));
        assertArrayEquals(new int[]{0, 0, 0, 195}, filter(a, a::henkan3, 2, 0, 0, 0, 60));
        // A vertical edge of 90 in the right column; Sobel gives 165 at the centre but 0 at the
        // top right corner.
        int[] step = {0, 0, 90, 0, 0, 90, 0, 0, 90};
        assertEquals(165, filter(a, a::henkan4, 3, step)[4]);
        int[] sobel = filter(a, a::henkan5, 3, step);
        assertEquals(165, sobel[4]);
        assertEquals(0, sobel[2]);
    }

    static void wheel(ImageProc3 a, int notches) {
        // A unit-scroll event with rotation `notches`, dispatched straight to p13c at (10, 10).
        a.p13c.dispatchEvent(new MouseWheelEvent(a.p13c, MouseEvent.MOUSE_WHEEL, 0, 0, 10, 10, 0, false,
                MouseWheelEvent.WHEEL_UNIT_SCROLL, 1, notches));
    }

    @Test
    public void embossOffsetFollowsTheSliderAndTheWheel() {
        ImageProc3 a = desktop();
        a.rbc[5].doClick();
        assertTrue(a.slTh.isVisible() && a.labTh.isVisible());
        assertEquals(127, a.slTh.getValue());
        // Four equal values of 50 have no difference, so the output is the offset alone, 127.
        assertEquals(127, filter(a, a::henkan6, 2, 50, 50, 50, 50)[3]);
        wheel(a, 1);
        assertEquals(132, a.slTh.getValue());
        a.slTh.setValue(253);
        wheel(a, 1);
        assertEquals(255, a.slTh.getValue());
        a.slTh.setValue(2);
        wheel(a, -1);
        assertEquals(0, a.slTh.getValue());
        // Switching to another filter hides the offset slider and its label again.
        a.rbc[4].doClick();
        assertFalse(a.slTh.isVisible() || a.labTh.isVisible());
    }
}
