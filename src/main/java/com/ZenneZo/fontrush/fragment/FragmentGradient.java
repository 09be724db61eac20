/*
 * Lets the user build a two-colour gradient, either linear or radial, preview it in five aspect
 * ratios and hand the chosen settings to the host activity. The current colours, orientation,
 * type, radius percentage and ratio are held in fields. Each control changes one of these fields
 * and then calls applyGradientBackground, which redraws every preview and puts the selected ratio
 * into img_result. Delivery from the done button needs the stored subscription flag. Without it, a
 * premium dialog either starts a purchase or offers an ad-supported route. A purchase is delivered
 * later by the billing broadcast receiver, and the billing helpers and that receiver live from
 * onCreateView to onDestroy.
 */
package com.ZenneZo.fontrush.fragment;

import android.app.Dialog;
import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.ZenneZo.fontrush.R;
import com.ZenneZo.fontrush.main.Constants;
import com.ZenneZo.fontrush.main.MonthlySubscriptionBilling;
import com.ZenneZo.fontrush.main.OnGetImageOnTouch;
import com.ZenneZo.fontrush.main.YearlySubscriptionBilling;
import com.ZenneZo.fontrush.util.IabHelper;
import com.ZenneZo.fontrush.utility.ImageUtils;

import yuku.ambilwarna.AmbilWarnaDialog;

/**
 * The fragment is its own click and seek-bar listener, so onClick dispatches on the view id and
 * onProgressChanged handles the single radius bar.
 */
public class FragmentGradient extends  Fragment implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {

    /**
     * Start colour at index 0 and end colour at index 1; every render and every delivery reads
     * only these two slots.
     */
    int[] colors={Color.parseColor("#ffb400"),Color.parseColor("#f50c0c")};
    ImageView img_start,img_end;
    LinearLayout lay_orintation,lay_radius;
    OnGetImageOnTouch gradientListener;
    ImageView image1,image2,image3,image4,img_lock,image5,img_result;
    RadioButton radio_linear,radio_radial;
    SeekBar seekBarRadial;
    Typeface ttf;
    /**
     * Either "LINEAR" or "RADIAL"; applyGradientBackground matches "LINEAR" exactly and renders
     * any other value as radial.
     */
    String typeGradient="LINEAR";
    /**
     * Orientation of the linear gradient, also passed on delivery; onCreateView sets it to
     * TOP_BOTTOM unless the arguments supply one.
     */
    GradientDrawable.Orientation ortnIs;
    /**
     * Radial radius as a percentage of the shorter side of each preview; the seek bar keeps it
     * between 2 and 100.
     */
    private int prog_radious=50;
    SharedPreferences preferences;
    /**
     * The four orientation buttons, filled in onCreateView; setSelected walks these to move the
     * highlight.
     */
    ImageView imgArr[]=new ImageView[4];
    /**
     * Selected aspect ratio; it must equal one of the five strings the preview code compares
     * against, or no preview is copied into img_result.
     */
    String ratioIs="1:1";
    /**
     * Set only by the premium dialog's buy buttons and cleared by the receiver, so a billing
     * broadcast delivers the gradient only for a purchase started here.
     */
    boolean purchaseStarted=false;
    YearlySubscriptionBilling yearlySubscriptionBilling;
    MonthlySubscriptionBilling monthlySubscriptionBilling;
    /**
     * Registered in onCreateView for "BillingUpdate" broadcasts; it reads the subscription flag
     * from default preferences rather than from the intent.
     */
    private BroadcastReceiver myBroadcast_update = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            if (preferences.getBoolean("isSubsPurchased", false))
            {

                if(purchaseStarted)
                {
                    if(img_lock!=null)
                    {
                        img_lock.setVisibility(View.GONE);
                        // Delivers a fresh two-element copy of the colours, so later flips or
                        // picks here do not change what the host received.
                        gradientListener.ongetPosition("0","Gradient","",ortnIs,new int[]{colors[0],colors[1]},typeGradient,prog_radious,ratioIs);
                    }
                    purchaseStarted=false;
                }

            }
            else {
                // Any broadcast without the subscription flag drops the pending purchase, so a
                // later success broadcast no longer delivers.
                purchaseStarted=false;
                Log.e("Billing", "" + intent.getStringExtra("Billing"));
            }

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

       final View view=inflater.inflate(R.layout.fragment_gradient, container,false);

        preferences= PreferenceManager.getDefaultSharedPreferences(getActivity());

        img_result= view.findViewById(R.id.img_result);
        img_start= view.findViewById(R.id.img_start);
        img_end= view.findViewById(R.id.img_end);

        // The host activity is cast to OnGetImageOnTouch, so attaching to an activity that does
        // not implement it throws ClassCastException.
        gradientListener= (OnGetImageOnTouch) getActivity();
        ortnIs= GradientDrawable.Orientation.TOP_BOTTOM;
        img_start.setOnClickListener(this);
        img_end.setOnClickListener(this);
        lay_orintation= view.findViewById(R.id.lay_orintation);
        lay_radius= view.findViewById(R.id.lay_radius);
        seekBarRadial=(SeekBar)view.findViewById(R.id.seek_radial);
        seekBarRadial.setOnSeekBarChangeListener(this);
        ImageView img_1= view.findViewById(R.id.img_1);
        ImageView img_3= view.findViewById(R.id.img_3);
        ImageView img_5=view.findViewById(R.id.img_5);
        ImageView img_6= view.findViewById(R.id.img_6);
        ImageView img_flip= view.findViewById(R.id.img_flip);

        img_1.setOnClickListener(this);
        img_3.setOnClickListener(this);
        img_5.setOnClickListener(this);
        img_6.setOnClickListener(this);
        img_flip.setOnClickListener(this);

        image1 = (ImageView) view.findViewById(R.id.image1);
        image2 = (ImageView) view.findViewById(R.id.image2);
        image3 = (ImageView) view.findViewById(R.id.image3);
        image4 = (ImageView) view.findViewById(R.id.image4);
        image5 = (ImageView) view.findViewById(R.id.image5);


        image1.setOnClickListener(this);
        image2.setOnClickListener(this);
        image3.setOnClickListener(this);
        image4.setOnClickListener(this);
        image5.setOnClickListener(this);

        RelativeLayout Done_Go=view.findViewById(R.id.done_Go);
        Done_Go.setOnClickListener(this);

        radio_linear=view.findViewById(R.id.radio_linear);
        radio_radial=view.findViewById(R.id.radio_radial);
        radio_linear.setOnClickListener(this);
        radio_radial.setOnClickListener(this);

        // Same views as img_1, img_3, img_5 and img_6 above, in the order TOP_BOTTOM, LEFT_RIGHT,
        // TL_BR, TR_BL used by setImageOrientation.
        imgArr[0]= view.findViewById(R.id.img_1);
        imgArr[1]= view.findViewById(R.id.img_3);
        imgArr[2]= view.findViewById(R.id.img_5);
        imgArr[3]= view.findViewById(R.id.img_6);
        // Posted so it runs after layout, when getHeight is known; the result view's width is then
        // set to its height, which makes it square.
        img_result.post(new Runnable() {
            @Override
            public void run() {
                int width = img_result.getHeight();
                img_result.getLayoutParams().width = width;
                img_result.postInvalidate();
                img_result.requestLayout();
            }
        });

        if(getArguments()!=null){

            // An empty "typeGradient" argument means there is nothing to restore, so the defaults
            // stay and only the swatches and previews are drawn.
            if(!getArguments().getString("typeGradient").equals(""))
            {
                typeGradient=getArguments().getString("typeGradient");
                // The colour array is taken as given and used in place. Flipping or picking
                // colours later writes into this same array. Without one the defaults stay.
                if(getArguments().getIntArray("colorArr") != null)
                    colors=getArguments().getIntArray("colorArr");
                // The bundle entry is read untyped and cast, so it must hold a
                // GradientDrawable.Orientation.
                ortnIs=(GradientDrawable.Orientation) getArguments().get("orintation");
                // getInt yields 0 if the key is missing.
                prog_radious=getArguments().getInt("prog_radious");

                ////Setup imagview bitmap
                img_start.setBackgroundColor(colors[0]);
                img_end.setBackgroundColor(colors[1]);
                applyGradientBackground();
                // The orientation highlight matches the restored orientation.
                setImageOrientation(ortnIs);
            }
            else
            {
                img_start.setBackgroundColor(colors[0]);
                img_end.setBackgroundColor(colors[1]);
                applyGradientBackground();
            }
        }

        // Positions the bar from the possibly restored radius; the radio buttons and panels below
        // likewise mirror typeGradient, so the visible controls match the rendered gradient.
        seekBarRadial.setProgress(prog_radious);
        seekBarRadial.setMax(100);
        if(typeGradient.equals("LINEAR"))
        {
            radio_linear.setChecked(true);
            radio_radial.setChecked(false);
            lay_orintation.setVisibility(View.VISIBLE);
            lay_radius.setVisibility(View.GONE);
        }
        else
        {
            radio_linear.setChecked(false);
            radio_radial.setChecked(true);
            lay_orintation.setVisibility(View.GONE);
            lay_radius.setVisibility(View.VISIBLE);
        }

        ttf= Constants.getTextTypeface(getActivity());
        TextView txt_StartColor=view.findViewById(R.id.txt_StartColor);
        txt_StartColor.setTypeface(ttf);
        TextView txt_EndColor=view.findViewById(R.id.txt_EndColor);
        txt_EndColor.setTypeface(ttf);
        TextView txt_SelectOrnt=view.findViewById(R.id.txt_SelectOrnt);
        txt_SelectOrnt.setTypeface(ttf);
        TextView txt_Radius=view.findViewById(R.id.txt_Radius);
        txt_Radius.setTypeface(ttf);
        TextView txt_Done=view.findViewById(R.id.txt_Done);
        txt_Done.setTypeface(ttf);


        img_lock = view.findViewById(R.id.img_lock);

        // Both billing helpers are created and started here, released in onDestroy, and fed
        // results by onActivityResult.
        monthlySubscriptionBilling=new MonthlySubscriptionBilling(getActivity());
        monthlySubscriptionBilling.onCreate();
        yearlySubscriptionBilling=new YearlySubscriptionBilling(getActivity());
        yearlySubscriptionBilling.onCreate();
        // Paired with the unregister in onDestroy.
        getActivity().registerReceiver(myBroadcast_update, new IntentFilter("BillingUpdate"));


        if (preferences.getBoolean("isSubsPurchased", false)){
            img_lock.setVisibility(View.GONE);
        }else {
            img_lock.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Highlights the button for one of the four supported orientations; any other orientation
     * leaves the highlight as it was.
     */
    private void setImageOrientation(GradientDrawable.Orientation ortnIs) {

        if(ortnIs== GradientDrawable.Orientation.TOP_BOTTOM)
        {
            setSelected(R.id.img_1);
        }
        else if(ortnIs== GradientDrawable.Orientation.LEFT_RIGHT)
        {
            setSelected(R.id.img_3);
        }
        else if(ortnIs== GradientDrawable.Orientation.TL_BR)
        {
            setSelected(R.id.img_5);
        }
        else if(ortnIs== GradientDrawable.Orientation.TR_BL)
        {
            setSelected(R.id.img_6);
        }
    }

    /**
     * Releases both billing helpers, then unregisters the receiver. Each step catches its own
     * exceptions, so a failure in billing teardown does not skip the unregister. Unregistering a
     * receiver that is not registered throws IllegalArgumentException, which is only logged here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            monthlySubscriptionBilling.onDestroy();
            yearlySubscriptionBilling.onDestroy();
        } catch (IabHelper.IabAsyncInProgressException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        }catch (RuntimeException e)
        {
            e.printStackTrace();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        try {
            getActivity().unregisterReceiver(myBroadcast_update);

        }catch (IllegalArgumentException e)
        {
            e.printStackTrace();
        }catch (RuntimeException e)
        {
            e.printStackTrace();
        }catch (Exception e)
        {
            e.printStackTrace();
        }
        System.gc();
        Runtime.getRuntime().gc();
    }


    /**
     * Every preview control updates one piece of state and then calls applyGradientBackground, so
     * the previews always reflect the current state; the colour paths also recolour their
     * swatches.
     */
    @Override
    public void onClick(View view) {

        switch (view.getId())
        {
            case R.id.img_start:
                showColorPicker("start");
                break;
            case R.id.img_end:
                showColorPicker("end");
                break;
            case R.id.done_Go:
                // Subscribers get the gradient at once; others see the premium dialog, which can
                // deliver later through the receiver or through the ad route.
                if(preferences.getBoolean("isSubsPurchased",false))
                {
                    gradientListener.ongetPosition("0","Gradient","",ortnIs,new int[]{colors[0],colors[1]},typeGradient,prog_radious,ratioIs);
                }else {
                    showPremiumDialog();
                }
                break;
            case R.id.radio_linear:
                radio_linear.setChecked(true);
                radio_radial.setChecked(false);
                typeGradient="LINEAR";
                lay_orintation.setVisibility(View.VISIBLE);
                lay_radius.setVisibility(View.GONE);
                applyGradientBackground();
                break;
            case R.id.radio_radial:
                radio_linear.setChecked(false);
                radio_radial.setChecked(true);
                typeGradient="RADIAL";
                lay_orintation.setVisibility(View.GONE);
                lay_radius.setVisibility(View.VISIBLE);
                applyGradientBackground();
                break;

            case R.id.img_1:
             ortnIs=GradientDrawable.Orientation.TOP_BOTTOM;
                setSelected(R.id.img_1);
                applyGradientBackground();
                break;

            case R.id.img_3:
                ortnIs=GradientDrawable.Orientation.LEFT_RIGHT;
                setSelected(R.id.img_3);
                applyGradientBackground();
                break;

            case R.id.img_5:
            ortnIs= GradientDrawable.Orientation.TL_BR;
                setSelected(R.id.img_5);
                applyGradientBackground();
                break;

            case R.id.img_6:
            ortnIs=GradientDrawable.Orientation.TR_BL;
                setSelected(R.id.img_6);
                applyGradientBackground();
                break;

            case R.id.img_flip:
                // Swaps the two ends in place, so the same gradient runs in the opposite
                // direction, and both swatches are recoloured to match.
                int temp = colors[0];
                colors[0] = colors[1];
                colors[1] = temp;
                img_start.setBackgroundColor(colors[0]);
                img_end.setBackgroundColor(colors[1]);
                applyGradientBackground();
                break;

            case R.id.image1:
                ratioIs="1:1";
                applyGradientBackground();
                break;

            case R.id.image2:
                ratioIs="16:9";
                applyGradientBackground();
                break;

            case R.id.image3:
                ratioIs="9:16";
                applyGradientBackground();
                break;

            case R.id.image4:
                ratioIs="4:3";
                applyGradientBackground();
                break;

            case R.id.image5:
                ratioIs="3:4";
                applyGradientBackground();
        }
    }

    /**
     * Gives the button with the matching id the selected background and all others the plain one,
     * so at most one is highlighted; an id not in imgArr clears every highlight.
     */
    public void setSelected(int id) {
        for (int i = 0; i < imgArr.length; i++) {
            if (imgArr[i].getId() == id) {
                imgArr[i].setBackgroundResource(R.drawable.ic_orientation_selected);
            } else {
                imgArr[i].setBackgroundResource(R.drawable.ic_orientation);
            }
        }
    }

    /**
     * Opens the colour dialog preset to the current colour of the chosen end. Cancel leaves all
     * state untouched, and OK passes the colour to updateColor with the same end name.
     */
    private void showColorPicker(String which)
    {
        int i=0;
        // Any value other than "start" targets the end colour.
        if(which.equals("start"))
        {
            i=colors[0];
        }else i=colors[1];

        AmbilWarnaDialog dialog=new AmbilWarnaDialog(getActivity(), i, new AmbilWarnaDialog.OnAmbilWarnaListener() {
            @Override
            public void onCancel(AmbilWarnaDialog dialog) {

            }

            @Override
            public void onOk(AmbilWarnaDialog dialog, int color) {
                updateColor(color,which);
            }
        });

        dialog.show();
    }

    /**
     * Stores the colour, then recolours the swatch through a hex round trip. For example,
     * 0xFF336699 gives "ff336699", and parsing "#ff336699" returns the same opaque value.
     */
    private void updateColor(int color,String which) {
        if(which.equals("start"))
        {
            colors[0]=color;
            String hexColor = Integer.toHexString(color);
            img_start.setBackgroundColor(Color.parseColor("#"+hexColor));
        }else {
            colors[1]=color;
            String hexColor = Integer.toHexString(color);
            img_end.setBackgroundColor(Color.parseColor("#"+hexColor));
        }
        applyGradientBackground();
    }


    /**
     * Builds one two-colour drawable from the current orientation and colours. A linear gradient
     * is rendered once at 160x160 and then cropped to five ratios. For a radial one, a blank
     * 160x160 bitmap only supplies the crop sizes, and the gradient is redrawn at each crop's size
     * so the radius follows that preview.
     */
    private void applyGradientBackground()
    {
        GradientDrawable gd = new GradientDrawable(ortnIs,new int[] {colors[0], colors[1]});
        gd.mutate();
        if(typeGradient.equals("LINEAR"))
        {
            gd.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            setImageBitmap(Constants.drawableToBitmap(gd,160,160));
        }else setImageRadial(gd, Bitmap.createBitmap(160,160, Bitmap.Config.ARGB_8888));

    }

    /**
     * Crops the 160x160 render to each of the five ratios. The crop matching ratioIs also goes
     * into img_result and its thumbnail gets the accent frame; the other thumbnails show the plain
     * crop. A null bitmap leaves every view unchanged.
     */
    private void setImageBitmap(Bitmap bitmap)
    {
        if (bitmap==null)
        {

        }
        else
        {

            for (int i = 0; i <5 ; i++)
            {
                Bitmap bmImg = null;

                if(i==0)
                {
                     bmImg = cropInRatio( bitmap, 1, 1);
                    if(ratioIs.equals("1:1"))
                    {
                        img_result.setImageBitmap(bmImg);
                        Bitmap result = addBorder(bmImg,3);
                            image1.setImageBitmap(result);
                    }
                    else {
                                image1.setImageBitmap(bmImg);
                    }
                }
                else if(i==1)
                {
                    bmImg = cropInRatio( bitmap, 16, 9);
                    if(ratioIs.equals("16:9"))
                    {
                        img_result.setImageBitmap(bmImg);
                        Bitmap result = addBorder(bmImg,3);
                        image2.setImageBitmap(result);
                    }
                    else {
                        image2.setImageBitmap(bmImg);
                    }
                }
                else if(i==2)
                {
                    bmImg = cropInRatio( bitmap, 9, 16);
                    if(ratioIs.equals("9:16"))
                    {
                        img_result.setImageBitmap(bmImg);
                        Bitmap result = addBorder(bmImg,3);
                        image3.setImageBitmap(result);
                    }
                    else {
                        image3.setImageBitmap(bmImg);
                    }
                }
                else if (i==3)
                {
                    bmImg = cropInRatio( bitmap, 4, 3);
                    if(ratioIs.equals("4:3"))
                    {
                        img_result.setImageBitmap(bmImg);
                        Bitmap result = addBorder(bmImg,3);
                        image4.setImageBitmap(result);
                    }
                    else {
                        image4.setImageBitmap(bmImg);
                    }
                }

                else if (i==4)
                {
                    bmImg = cropInRatio( bitmap, 3, 4);
                    if(ratioIs.equals("3:4"))
                    {
                        img_result.setImageBitmap(bmImg);
                        Bitmap result = addBorder(bmImg,3);
                        image5.setImageBitmap(result);
                    }
                    else {
                        image5.setImageBitmap(bmImg);
                    }
                }

            }
        }
    }

    /**
     * Width the full height would need at the given ratio; for example, 16:9 at height 160 gives
     * 284.4.
     */
    private float getnewWidth(int ratio_w,int ratio_h,float width,float height)
    {


        float newW= ratio_w*height/ratio_h;
        return newW;
    }

    /**
     * Height the full width would need at the given ratio; for example, 16:9 at width 160 gives
     * 90.
     */
    private float getnewHeight(int ratio_w,int ratio_h,float width,float height)
    {

        float newH= ratio_h*width/ratio_w;
        return newH;
    }

    /**
     * Centre-crops to the ratio by trimming the longer side. The two crop conditions exclude each
     * other, since newWidth < width and newHeight < height would need the ratio to be both below
     * and above width/height. At 160x160, 16:9 gives newWidth 284.4 (skipped) and newHeight 90, so
     * rows 35 to 124 are kept. 9:16 keeps columns 35 to 124, and 1:1 matches both sides.
     */
    public Bitmap cropInRatio( Bitmap bitmap, int ratio_w, int ratio_h) {

        float width = bitmap.getWidth();
        float height = bitmap.getHeight();

        float newWidth=getnewWidth(ratio_w,ratio_h,width,height);
        float newHeight=getnewHeight(ratio_w,ratio_h,width,height);

        Bitmap cimg = null;

        // When the needed width exceeds the bitmap, the crop is taken on the height below instead.
        if (newWidth>width)
            ;
        else if (newWidth<width)
            cimg = Bitmap.createBitmap(bitmap, (int) ((width - newWidth) / 2),0, (int) newWidth, (int) height);


        if (newHeight>height)
            ;
        else if (newHeight<height)
            cimg = Bitmap.createBitmap(bitmap, 0,(int) ((height - newHeight) / 2), (int) width, (int) newHeight);
        // An exact ratio match returns the input bitmap itself, uncropped.
        if (newWidth==width && newHeight==height)
            cimg = bitmap;
        return cimg;
    }

    /**
     * Returns a new bitmap larger by the converted border on every side. It is filled with the
     * accent colour and the image is drawn at the border offset, so only a frame of accent shows.
     * If dpToPx returns 6, a 160x90 crop becomes 172x102.
     */
    private Bitmap addBorder(Bitmap img, int i)
    {
        int border = ImageUtils.dpToPx(getActivity(), i);

        Bitmap bmpWithBorder = Bitmap.createBitmap(img.getWidth() + border * 2, img.getHeight() + border * 2, img.getConfig());
        Canvas canvas = new Canvas(bmpWithBorder);
        canvas.drawColor(getActivity().getResources().getColor(R.color.colorAccent));
        canvas.drawBitmap(img, border, border, null);
        return bmpWithBorder;
    }

    /**
     * Crops the blank bitmap to each ratio only to get a target size, and getBitmap draws the
     * radial gradient at that size. The shared drawable is reconfigured inside each getBitmap
     * call, so the five calls run strictly one after another.
     */
    private void setImageRadial(GradientDrawable gd, Bitmap drawableToBitmap) {



        if(drawableToBitmap==null)
        {

        }else {
            for (int i=0;i<5;i++)
            {
                if(i==0)
                {
                    Bitmap bmImg11 = cropInRatio(drawableToBitmap, 1, 1);
                    getBitmap(gd,bmImg11,image1,"1:1");
                }
                else if (i==1)
                {
                    Bitmap bmImg12 = cropInRatio( drawableToBitmap, 16, 9);
                    getBitmap(gd,bmImg12,image2,"16:9");
                }
                else if (i==2)
                {
                    Bitmap bmImg13 = cropInRatio(drawableToBitmap, 9, 16);
                    getBitmap(gd,bmImg13,image3,"9:16");
                }
                else if(i==3)
                {
                    Bitmap bmImg14 = cropInRatio(drawableToBitmap,4,3);
                    getBitmap(gd,bmImg14,image4,"4:3");
                }
                else if(i==4)
                {
                    Bitmap bmImg15 = cropInRatio(drawableToBitmap,3,4);
                    getBitmap(gd,bmImg15,image5,"3:4");
                }
            }

        }


    }

    /**
     * Sets the radius to prog_radious percent of the crop's shorter side, in integer arithmetic,
     * before rendering. For example, at 50 a 160x90 crop gets 45 px and a 160x160 crop gets 80 px.
     * The result view and the framed thumbnail follow the same rule as the linear path.
     */
    private void getBitmap(GradientDrawable gd, Bitmap crop, ImageView target,String ratio)
    {
        gd.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        if (crop.getWidth()>crop.getHeight()) {
            gd.setGradientRadius(crop.getHeight() * (prog_radious) / 100);
        }else if (crop.getWidth()<crop.getHeight()) {
            gd.setGradientRadius(crop.getWidth() * (prog_radious) / 100);
        }else {
            gd.setGradientRadius(crop.getWidth() * (prog_radious) / 100);
        }

        Bitmap bitmap2 = Constants.drawableToBitmap(gd,crop.getWidth(),crop.getHeight());

        if(ratioIs.equals(ratio))
        {
            img_result.setImageBitmap(bitmap2);
            Bitmap rs=addBorder(bitmap2,3);
            target.setImageBitmap(rs);
        }else {
            target.setImageBitmap(bitmap2);
        }
    }

    /**
     * Progress 0 and 1 become 2, so the radius never falls below 2 percent; at that floor a
     * 160-pixel side gives 160*2/100 = 3 px. Each change redraws all previews.
     */
    @Override
    public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        if (i<=1)
        {
            prog_radious=2;
            applyGradientBackground();
        }
        else
        {
            prog_radious=i;
            applyGradientBackground();
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    /**
     * Both buy buttons set purchaseStarted before starting a purchase, so the billing broadcast
     * knows to deliver the gradient. "No thanks" instead offers the ad-supported alternative.
     */
    private void showPremiumDialog() {

        // The price labels come from the "ms_price" and "ys_price" preferences and fall back to
        // string resources when those are not stored.
        final SharedPreferences prefs=PreferenceManager.getDefaultSharedPreferences(getActivity());
        final Dialog dialog=new Dialog(getActivity());
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.premium_dialog);
        // Not cancelable, so closing it takes one of the three buttons.
        dialog.setCancelable(false);
        TextView textView=dialog.findViewById(R.id.headerText);
        textView.setTypeface(ttf);
        textView=dialog.findViewById(R.id.text_Title);
        textView.setTypeface(ttf);

        textView=dialog.findViewById(R.id.text_1);
        textView.setTypeface(ttf);
        textView=dialog.findViewById(R.id.text_2);
        textView.setTypeface(ttf);
        textView=dialog.findViewById(R.id.text_3);
        textView.setTypeface(ttf);
        textView=dialog.findViewById(R.id.text_4);
        textView.setTypeface(ttf);
        textView=dialog.findViewById(R.id.text_5);
        textView.setTypeface(ttf);
        textView=dialog.findViewById(R.id.text_6);
        textView.setTypeface(ttf);
        textView=dialog.findViewById(R.id.text_7);
        textView.setTypeface(ttf);
        textView=dialog.findViewById(R.id.text_8);
        textView.setTypeface(ttf);

        Button button=dialog.findViewById(R.id.buy_monthly);
        button.setText(prefs.getString("ms_price",getResources().getString(R.string.inapp1)));
        button.setTypeface(ttf);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                purchaseStarted=true;
                monthlySubscriptionBilling.purchaseRemoveAds();
                dialog.dismiss();
            }
        });
        button=dialog.findViewById(R.id.buy_yearly);
        button.setText(prefs.getString("ys_price", getResources().getString(R.string.inapp2)));
        button.setTypeface(ttf);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                purchaseStarted=true;
                yearlySubscriptionBilling.purchaseRemoveAds();
                dialog.dismiss();
            }
        });
        button=dialog.findViewById(R.id.no_thanks);
        button.setTypeface(ttf);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                usePremimum_dialog();
                dialog.dismiss();
            }
        });

        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_;
        dialog.show();
    }

    /**
     * Offers the ad-supported route. "Use" hands the host the orientation, a copy of the colours,
     * the type, the radius and the ratio through onAdsPositionSelection; the other button only
     * closes the dialog.
     */
    private void usePremimum_dialog() {
        final Dialog dialog = new Dialog(getActivity(),android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
        dialog.setContentView(R.layout.use_pre_bckgnd_dialog);

        TextView txtheader = dialog.findViewById(R.id.headertext);
        TextView txt = dialog.findViewById(R.id.use_msg);

        txtheader.setText(getActivity().getResources().getString(R.string.txtHederUse3));
        txt.setText(getActivity().getResources().getString(R.string.txtUse3));

        txtheader.setTypeface(ttf);
        txt.setTypeface(ttf);

        Button btnbuy = dialog.findViewById(R.id.no_thanks);
        btnbuy.setTypeface(ttf);
        btnbuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        Button btn = dialog.findViewById(R.id.btnUse);
        btn.setTypeface(ttf);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gradientListener.onAdsPositionSelection("0","Gradient",ortnIs,new int[]{colors[0],colors[1]},typeGradient,prog_radious,ratioIs);
                dialog.dismiss();
            }
        });
        dialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation_;
        dialog.show();
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
    }

    /**
     * Forwards every activity result, unfiltered, to the monthly helper and then to the yearly
     * helper.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        monthlySubscriptionBilling.onActivityResult(requestCode,resultCode,data);
        yearlySubscriptionBilling.onActivityResult(requestCode,resultCode,data);
    }
}
