/*
 * Shows a chosen picture, its grayscale version and the result of one of six 3x3 neighbourhood
 * filters side by side, either as an applet or as a window application through main. init builds
 * the three panels and the radio buttons, loads the sample images and starts a thread that
 * repaints once. Each applet paint calls henkan(1): it grabs img's pixels, turns them gray in
 * place with monoC, runs the filter picked in rbc and draws the result straight onto p13c. The
 * fields img, imgM, img2, pgw, pgh, w, h and thVal are shared by the listeners, the filters and
 * the inner panel classes.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;
import java.awt.image.MemoryImageSource;
import java.awt.image.PixelGrabber;
import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.imageio.ImageIO;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JApplet;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class ImageProc3 extends JApplet implements Runnable
{
    static String version = "[Ver 1.1]";
    /**
     * main sets this to 0 before it constructs the object, because init reads it to choose between
     * URL and file loading and to decide whether rb6 appears.
     */
    static int      appletMode = 1; // Winアプリ向けはこの値を0とする．
    /**
     * Runs run(), which waits 100 ms and repaints once.
     */
    Thread  th;// スレッドを実行

    /**
     * Overwritten with the panel size each time p11c or p12c paints; henkan reuses them to scale
     * the filtered image drawn into p13c.
     */
    int  w,h;
    /**
     * Applied on both sides, so an image is drawn w-2*dx wide and h-2*dy high.
     */
    int dx = 10, dy = 10;  // マージン

    Image    img = null;     //入力画像
    Image   imgM = null;     //モノクロ画像
    Image  img2 = null;     //作成画像
    Image  imgS = null;     // ひまわり
    Image  imgC = null;     // クロッカス
    Image  imgG = null;     // ギター
    Image  imgB = null;     // 広島ビッグアーチ
    Image  imgGr = null;    // 格子パターン

    String curDir = ".";
    /**
     * The weights sum to 1.0, so white maps to 255*1.0+0.5 = 255.5, which truncates to 255.
     */
    double rval = 0.299, gval = 0.587, bval = 0.114;  // モノクロ化の重み
    /**
     * Copy of the slider value; among the filters only henkan6 reads it, as the offset added to
     * each pixel.
     */
    int thVal = 0;
    /**
     * Size of the last grabbed image; the filters index the pixel array as j*pgw+i.
     */
    int pgw, pgh;
    /**
     * Stays 0 until a filter button is first pressed; until then imgM is never built and the
     * middle panel stays empty.
     */
    int startFlag = 0;

    JPanel p0 = new JPanel();
    JPanel p1 = new JPanel();
    JPanel p11 = new JPanel();
    JPanel p12 = new JPanel();
    JPanel p13 = new JPanel();
    JPanel p11c = new JPanel11c();
    JPanel p12c = new JPanel12c();
    JPanel p13c = new JPanel13c();
    JPanel p2 = new JPanel();
    JPanel p21 = new JPanel();
    JPanel p22 = new JPanel();
    JPanel p23 = new JPanel();
    
    JRadioButton rb1 = new JRadioButton("ひまわり", true);
    JRadioButton rb2 = new JRadioButton("クロッカス");
    JRadioButton rb3 = new JRadioButton("ギター");
    JRadioButton rb4 = new JRadioButton("広島ビッグアーチ");
    JRadioButton rb5 = new JRadioButton("格子パターン");
    JRadioButton rb6 = new JRadioButton("画像file入力");
    JLabel lab11 = new JLabel("処理前画像", JLabel.CENTER);
    JLabel lab12 = new JLabel("モノクロ画像", JLabel.CENTER);
    JLabel lab13 = new JLabel("処理後画像", JLabel.CENTER);
    
    /**
     * Button rbc[k] selects henkanN with N = k+1 in henkan's dispatch.
     */
    JRadioButton rbc[];
    JLabel labTh = new JLabel("", JLabel.RIGHT);
    JSlider slTh = new JSlider(JSlider.HORIZONTAL, 0,255, 128);
    
    //コンストラクタ
    public ImageProc3()
    {}
    /**
     * The title is not used; init is called here because a plain frame, unlike an applet
     * container, never calls it.
     */
    public ImageProc3(String title)
    {
        init();
    }    
    public void init()  //applet用メソッド
    {       
    	Container cp = getContentPane();
        cp.setLayout(new BorderLayout());
        
        // フローレイアウトp0にラジオボタンを付ける
        p0.setLayout(new FlowLayout());
        p0.setBorder(BorderFactory.createLineBorder(Color.GREEN,1) );
        ButtonGroup bg=new ButtonGroup();
        bg.add(rb1);p0.add(rb1);
        bg.add(rb2);p0.add(rb2);
        bg.add(rb3);p0.add(rb3);
        bg.add(rb4);p0.add(rb4);
        bg.add(rb5);p0.add(rb5);
        // rb6 opens a file chooser, so it is added to the bar only in window mode.
        if (appletMode == 0) { bg.add(rb6); p0.add(rb6);  }  // Winアプリでのみ有効
        cp.add(p0, BorderLayout.NORTH);
        
        // グリッドレイアウトp1に画像表示パネルを付ける
        p1.setLayout(new GridLayout(1,3));
        p11.setLayout(new BorderLayout());
        p11.setBorder(BorderFactory.createLineBorder(Color.GREEN,1) );
        lab11.setOpaque(true); lab11.setForeground(Color.BLUE);
        lab11.setBackground(new Color(204,204,255));
        p11.add(lab11, BorderLayout.NORTH);
        p11.add(p11c);
        p1.add(p11);
        
        p12.setLayout(new BorderLayout());
        p12.setBorder(BorderFactory.createLineBorder(Color.GREEN,1) );
        lab12.setOpaque(true); lab12.setBackground(new Color(170,170,170));
        p12.add(lab12, BorderLayout.NORTH);
        p12.add(p12c);
        p1.add(p12);
        
        p13.setLayout(new BorderLayout());
        p13.setBorder(BorderFactory.createLineBorder(Color.GREEN,1) );
        lab13.setOpaque(true); lab13.setForeground(Color.WHITE);
        lab13.setBackground(Color.BLACK);
        p13.add(lab13, BorderLayout.NORTH);
        p13.add(p13c);
        p1.add(p13);
        
        cp.add(p1);

        // 演算処理用
        rbc = new JRadioButton[]{
            new JRadioButton("１：鮮鋭化"),
            new JRadioButton("２：差分によるエッジ検出"),
            new JRadioButton("３：Robertsのエッジ検出"),
            new JRadioButton("４：Prewittのエッジ検出"),
            new JRadioButton("５：Sobelのエッジ検出"),
            new JRadioButton("６：エンボス効果")
        };
        
        // Three rows: two rows of three filter buttons, then the slider row.
        p2.setLayout(new GridLayout(3,1));
        p2.setBorder(BorderFactory.createLineBorder(Color.GREEN,1) );
        p21.setLayout(new GridLayout(1,3));
        ButtonGroup bg2 = new ButtonGroup();
        for(int i=0;i<3;i++){
            bg2.add(rbc[i]); 
            p21.add(rbc[i]);
        }
        p2.add(p21);
        p22.setBorder(BorderFactory.createLineBorder(Color.GREEN,1) );
        p22.setLayout(new GridLayout(1,3));
        for(int i=3;i<6;i++){
            bg2.add(rbc[i]);    //ボタンを登録
            p22.add(rbc[i]);    //ラジオボタンを貼っておく
        }
        p2.add(p22);

        p23.setLayout(new GridLayout(1,2));
        p23.add(labTh); 
        p23.add(slTh);
        p2.add(p23);

        cp.add(p2, BorderLayout.SOUTH);
        
        //便利なリスナーを作成して
        ActionListener btnListener = new ActionListener(){
            // setThreshold runs first so the slider's visibility already matches the newly
            // selected filter; an image button swaps img, a filter button recentres the slider,
            // and the repaint then reruns the filter through paint.
            public void actionPerformed(ActionEvent e){
                setThreshold();
                if(e.getSource() == rb1) { img = imgS; } 
                else if(e.getSource() == rb2) { img = imgC; }
                else if(e.getSource() == rb3) { img = imgG; }
                else if(e.getSource() == rb4) { img = imgB; }
                else if(e.getSource() == rb5) { img = imgGr;}
                else if(e.getSource() == rb6) { imageIN();  }
                else {
                    // (0+255)/2 = 127 by integer division, one less than the initial 128.
                    slTh.setValue((slTh.getMinimum() + slTh.getMaximum())/2);
                    startFlag = 1;
                }
                // Rebuilds the grayscale image for the image now in img; paint's henkan(1) never
                // builds it.
                if(startFlag == 1) henkan(0);
                repaint();
            }   
        };
        rb1.addActionListener(btnListener);
        rb2.addActionListener(btnListener);
        rb3.addActionListener(btnListener);
        rb4.addActionListener(btnListener);
        rb5.addActionListener(btnListener);
        rb6.addActionListener(btnListener);
        for(int i=0;i<rbc.length;i++){
            rbc[i].addActionListener(btnListener);
        }

        //　リスナーを作成
    	ChangeListener sliderListener = new ChangeListener(){
            // Updates thVal and the label, then repaints so paint reruns the emboss with the new
            // offset.
            public void stateChanged(ChangeEvent e){
                if(e.getSource() == slTh){ setThreshold();     }
                p12c.repaint();   //画像再描画
                repaint();
            }
        };
        slTh.addChangeListener(sliderListener);
        // Spacing 255 on a 0..255 range puts labels only at 0 and 255.
        slTh.setMajorTickSpacing(255);
        slTh.setMinorTickSpacing(10);
        slTh.setPaintLabels(true);
        slTh.setPaintTicks(true);
        slTh.setBackground(Color.GRAY);
        // Hidden until the emboss button makes setThreshold show it.
        slTh.setVisible(false);

        try{            
            if (appletMode == 1){
                // Applet mode resolves the sample images against the page URL. If a read fails,
                // readImage prints the stack trace, that image stays null and the others are still read.
                imgS = readImage(new URL(getDocumentBase(),"img/sunflower.jpg"));
                imgC = readImage(new URL(getDocumentBase(),"img/crocus.gif"));
                imgG = readImage(new URL(getDocumentBase(),"img/guitar.jpg"));
                imgB = readImage(new URL(getDocumentBase(),"img/bigarch.jpg"));
                imgGr= readImage(new URL(getDocumentBase(),"img/grid.gif"));
            }else { // for window App
                imgS = readImage(new File("../../img/sunflower.jpg"));
                imgC = readImage(new File("../../img/crocus.gif"));
                imgG = readImage(new File("../../img/guitar.jpg"));
                imgB = readImage(new File("../../img/bigarch.jpg"));
                imgGr= readImage(new File("../../img/grid.gif"));
            }
        } catch (IOException e) { e.printStackTrace();  }          

        // May be null if the sunflower image could not be read; henkan and the panels then show
        // nothing.
        img = imgS;
        //一番始めに表示する画像
        repaint();
        setToolTip();
        
        setThreshold();

        // スレッドの生成と起動
        th = new Thread(this);
        // Starts the thread whose run() asks for one repaint after 100 ms.
        th.start();
    }
    
    /**
     * Filters 1 to 5 hide the slider and label, filter 6 shows both with the current value; with
     * no filter selected their visibility is left as it was.
     */
    public void setThreshold(){
        thVal = slTh.getValue();
        labTh.setForeground(Color.BLUE);
        if( rbc[0].isSelected()|| rbc[1].isSelected() || rbc[2].isSelected() 
                || rbc[3].isSelected()|| rbc[4].isSelected()) {
            labTh.setVisible(false); slTh.setVisible(false);

        } 
        if (rbc[5].isSelected() ){
            labTh.setText("加える濃度値："+thVal+" ");
            labTh.setVisible(true);  slTh.setVisible(true); }
    }
    public void setToolTip(){
        rbc[0].setToolTipText("元画像の２次微分であるラプラシアンフィルタによる鮮鋭化");
        rbc[1].setToolTipText("水平,垂直方向の１次微分である差分値によるエッジ検出");
        rbc[2].setToolTipText("斜め±４５度方向の差分値によるロバーツのエッジ検出");
        rbc[3].setToolTipText("水平,垂直方向の差分をとる画素数を増やし、さらに平滑化を高めたプレウィットのエッジ検出");
        rbc[4].setToolTipText("水平,垂直方向の差分をとる画素数を増やし、さらに平滑化を高めたソーベルのエッジ検出");
        rbc[5].setToolTipText("斜め４５度方向の差分値に適当な定数を加えて、斜めから光を当てたような浮き彫り効果を得る");
    }    

    /**
     * Cancelling or choosing nothing returns at once with img and curDir unchanged.
     */
    public void imageIN(){// 画像Ｄ読込用メソッド
        JFileChooser chooser = new JFileChooser(curDir);
        int result = chooser.showOpenDialog(this);
        File selectedFile = chooser.getSelectedFile();
        if(result != JFileChooser.APPROVE_OPTION || selectedFile == null){ return; }
        // Updated before decoding, so the next dialog opens in this folder even if the file is not
        // an image.
        curDir = selectedFile.getParent();
        // A file that cannot be read, or that no image reader decodes, leaves img unchanged.
        Image in = readImage(selectedFile);
        if(in != null) img = in;
    }

    // 画像を1枚読む．読めなければnullを返すので，見本画像では残りの読込が続き，file入力では元の画像が残る．
    public Image readImage(URL url){
        try { return ImageIO.read(url); } catch (IOException e) { e.printStackTrace(); return null; }
    }
    /**
     * ImageIO.read also returns null when no registered reader can decode the file, which imageIN
     * treats like a failure.
     */
    public Image readImage(File file){
        try { return ImageIO.read(file); } catch (IOException e) { e.printStackTrace(); return null; }
    }
    
    /**
     * With flag 0 only the grayscale image imgM is rebuilt; with flag 1 the grayscale pixels feed
     * the selected filter and the result is drawn into the right panel.
     */
    public void henkan(int flag){   // 画素画像処理
        // A sample that could not be read leaves img null: there is nothing to convert or show.
        if(img == null){ imgM = null; return; }
        PixelGrabber pg = new PixelGrabber(img,0,0,img.getWidth(this), img.getHeight(this),true);
        try {    pg.grabPixels(); } catch (InterruptedException e){}
        int[] p = (int[])pg.getPixels();
        pgw = pg.getWidth();
        pgh = pg.getHeight();
        // q starts all zero, so the border pixels a filter skips stay 0, which is fully
        // transparent and shows the panel background.
        int[] q = new int[pgw * pgh];
        // Overwrites p with gray values, so every filter reads the same level in all three
        // channels.
        monoC(flag,p);
        if(flag == 0) return;
        if (rbc[0].isSelected() ) { henkan1(p,q); }
        else if (rbc[1].isSelected() ) { henkan2(p,q); }
        else if (rbc[2].isSelected() ) { henkan3(p,q); }
        else if (rbc[3].isSelected() ) { henkan4(p,q); }
        else if (rbc[4].isSelected() ) { henkan5(p,q); }
        else if (rbc[5].isSelected() ) { henkan6(p,q); }
        else    return;
        // MemoryImageSource reads q row by row with scan width pgw, matching the filters' j*pgw+i
        // indexing.
        img2 = createImage(new MemoryImageSource(pgw, pgh, q,0, pgw));
        // 処理後の配列をimg2に変換して描画する
        p13c.getGraphics().drawImage(img2, dx, dy,w-2*dx, h-2*dy,this);
    }

    /**
     * Weighted luminance per pixel, alpha kept; for example pure red 0xffff0000 gives
     * (int)(255*0.299+0.5) = 76, so the pixel becomes 0xff4c4c4c.
     */
    public void monoC(int flag,int[] p){   //画素はモノクロにする
        int r, g, b;
        int  val;
        for(int i = 0; i < p.length; i++) {
            r = (p[i] >>16)  & 0xff;
            g = (p[i] >>8 )  & 0xff;
            b =  p[i]        & 0xff;
            val = (int)(r*rval + g*gval + b*bval +0.5); 
            if(val > 255) val = 255;
            p[i] = p[i] & 0xff000000 | val <<16 | val <<8 | val;
        }
        if(flag != 0) return;
        // Uses pgw and pgh, which henkan sets just before calling here.
        imgM = createImage(new MemoryImageSource(pgw, pgh, p,0, pgw));
    }
    
    /**
     * Sharpens by subtracting the 4-neighbour Laplacian: centre 100 with four neighbours of 80
     * gives 320-400 = -80, so val = 100+80 = 180; the outermost rows and columns are skipped.
     */
    public void henkan1(int[] p,int[] q){
        // The first pixel's alpha is reused for every output pixel.
        int alpha = (p[0] & 0xff000000); 
        // Keeps only the blue byte, which after monoC equals the gray level 0..255.
        for(int i=0;i<p.length;i++) p[i] &= 0xff;  
        for(int j= 1; j < pgh-1;j++){
            for(int i = 1; i < pgw-1;i++){
                int color = j*pgw+i;
                int val = p[color]-( p[color-pgw]+p[color-1]-4*p[color]+p[color+1]+p[color+pgw] );
                if(val < 0) val =0;
                if(val >255) val = 255;
                q[color] = alpha | val<<16 | val<<8 | val;
            }
        }
    }

    /**
     * Gradient from the left and upper differences, inverted so edges turn dark: centre 200, left
     * 100, upper 200 gives sqrt(10000) = 100, val = 155. Starting at 1 keeps color-1 and color-pgw
     * inside the row and array.
     */
    public void henkan2(int[] p,int[] q){
        for(int i=0;i<p.length;i++) p[i] &= 0xff; 
        for(int j= 1; j < pgh;j++){
            for(int i = 1; i < pgw;i++){
                int color = j*pgw+i;
                int val = 255-(int)Math.sqrt( (p[color]-p[color-1])*(p[color] - p[color-1])
                                + (p[color]-p[color-pgw])*(p[color]-p[color-pgw]) *1.0);
                if(val < 0) val=0; if(val>255) val=255;
                q[color] = 0xff000000 | val<<16 | val<<8 | val;
            }
        }
    }

    /**
     * Roberts cross: the two diagonal differences (centre minus upper-left, left minus upper),
     * combined and inverted as in henkan2.
     */
    public void henkan3(int[] p,int[] q){
        for(int i=0;i<p.length;i++) p[i] &= 0xff;
        for(int j= 1; j < pgh;j++){
            for(int i = 1; i < pgw;i++){
                int color = j*pgw+i;
                int val  = 255-(int)Math.sqrt( (p[color]-p[color-pgw-1])
                                *(p[color]-p[color-pgw-1])
                                +(p[color-1]-p[color-pgw])
                                *(p[color-1]-p[color-pgw])*1.0);
                if(val < 0) val=0; if(val > 255) val=255;
                q[color] = 0xff000000 | val<<16 | val<<8 | val;
            }
        }
    }
    /**
     * Prewitt: gx is the right column minus the left column over three rows, gy the lower row
     * minus the upper. Dividing by 3 caps each at 255: a 0-to-255 vertical step gives gx = 765,
     * 765/3 = 255, so val = 0.
     */
    public void henkan4(int[] p,int[] q){
        for(int i=0;i<p.length;i++) p[i] &= 0xff; 
        for(int j= 1; j < pgh-1;j++){
            for(int i = 1; i < pgw-1;i++){
                int color = j*pgw+i;
                int    gx = p[color-pgw+1]-p[color-pgw-1]
                            +p[color+1]       -p[color-1]
                            +p[color+pgw+1]-p[color+pgw-1];
                int    gy = p[color+pgw-1]-p[color-pgw-1]
                            +p[color+pgw]    -p[color-pgw]
                            +p[color+pgw+1]-p[color-pgw+1];
                int val =255-(int)Math.sqrt(gx/3.0*(gx/3.0)+gy/3.0*(gy/3.0));
                if(val < 0) val = 0; if(val > 255) val = 255;
                q[color] = 0xff000000 | val<<16 | val<<8 | val;
            }
        }
    }
    /**
     * Sobel: as in henkan4 but the middle row and column weigh 2, so the largest step is 4*255 =
     * 1020 and dividing by 4 brings it back to 255.
     */
    public void henkan5(int[] p,int[] q){
        for(int i=0;i<p.length;i++) p[i] &= 0xff; 
        for(int j = 1; j < pgh-1;j++){
            for(int i = 1; i < pgw-1;i++){
                int color = j*pgw+i;
                int     gx = p[color-pgw+1]-p[color-pgw-1]
                         +2*(p[color+1]       -p[color-1])
                            +p[color+pgw+1]-p[color+pgw-1];
                int     gy = p[color+pgw-1]-p[color-pgw-1]
                         +2*(p[color+pgw]    -p[color-pgw])
                            +p[color+pgw+1]-p[color-pgw+1];
                int val = 255-(int)Math.sqrt(gx/4.0*(gx/4.0) + gy/4.0*(gy/4.0));
                if(val < 0) val = 0;  if(val >255) val = 255;
                q[color] = 0xff000000 | val<<16 | val<<8 | val;
            }
        }    
    }
    /**
     * Emboss: centre minus upper-left plus thVal, so flat areas come out at thVal and edges
     * lighter or darker; centre 200, upper-left 100 and thVal 127 give 227.
     */
    public void henkan6(int[] p,int[] q){
        for(int i=0;i<p.length;i++) p[i] &= 0xff;
        for(int j = 1; j < pgh;j++){
            for(int i = 1; i < pgw;i++){
                int color= j*pgw+i;
                int val = p[color] - p[color-pgw-1] + thVal;
                if(val < 0) val =0;  if(val >255) val = 255;
                q[color] =0xff000000 | val<<16 | val<<8 | val;
            }
        }
    }
    
    /**
     * Called once on the thread from init; it asks for one repaint after a short delay.
     */
    public void run() 
    {	
        try{ Thread.sleep(100);//1000ms = 1sec.
        }catch(InterruptedException e){
        }
        repaint();
        return;
    }    
    /**
     * Each repaint of the applet runs the selected filter again on the current img.
     */
    public void paint(Graphics g)
    {
        super.paint(g);
        henkan(1);
    }

    /**
     * Draws img scaled into the panel inside the margin and records the panel size in the shared w
     * and h.
     */
    class JPanel11c extends JPanel{
    	public JPanel11c(){ }
    	public void paint(Graphics g)
    	{
    		super.paint(g);
    		w = getWidth();h = getHeight();
    		g.drawImage(img, dx, dy,w-2*dx, h-2*dy,this);
    	}
    }
    class JPanel12c extends JPanel {     
    	public JPanel12c(){ }
    	public void paint(Graphics g)
    	{
    		super.paint(g);
    		w = getWidth();h = getHeight();
    		g.drawImage(imgM, dx, dy,w-2*dx, h-2*dy,this);
    	}
    }  
    /**
     * One wheel notch moves the slider by 5, clamped to its range (253 plus one notch gives 258,
     * clamped to 255); setValue then fires the slider listener.
     */
    class JPanel13c extends JPanel {
        public JPanel13c(){            
            this.addMouseListener(new MouseAdapter(){
                public void mousePressed(MouseEvent e){
                }
            });
            this.addMouseWheelListener(new MouseWheelListener(){
                public void mouseWheelMoved(MouseWheelEvent e){
                    int value = 5*e.getWheelRotation() + slTh.getValue();
                    if(value < slTh.getMinimum() ) value = slTh.getMinimum();
                    if(value > slTh.getMaximum()) value = slTh.getMaximum();
                    slTh.setValue(value);
                }
            });
        }
    	/**
    	 * Only clears the panel; the filtered image is drawn onto it by henkan.
    	 */
    	public void paint(Graphics g)
    	{
    		super.paint(g);
    	}
    }
    public static void main(String[] args)  //Win app用
    {
        // Must be set before the constructor, whose init reads it.
        appletMode = 0;
        JFrame frame = new JFrame("画像変換３：鮮鋭化とエッジ検出 " + version);
        frame.getContentPane().add(new ImageProc3("Win") );
        frame.setSize(800,500);
        frame.setVisible(true);
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE) ;
    }
}
