/*
 * Shows one in-house interstitial ad full screen, chosen at random from the payload Ads_init
 * stored earlier. onCreate reads the launch extras and starts MyAsyncTask. Its onPreExecute takes
 * a snapshot of the payload and shows a progress dialog. doInBackground parses the JSON, drops ads
 * for packages already installed, and picks one, setting the activity's package_name and url.
 * onPostExecute reports an impression and loads the image with Glide, or finishes the activity
 * when no ad was chosen. Tapping the image opens the ad's URL, or the developer's store page if no
 * ad was chosen; the close button finishes. analytics_id is shared between the impression and
 * click reports.
 */
package com.quareto.adslibrary;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONObject;

public class InterstitialAd extends Activity {
    ImageView image;
    Button close;
    int height;
    int width;
    String package_name = null;
    /**
     * Written by the background task once an ad is picked. While it is null, a tap on the image
     * falls back to the developer store page.
     */
    String url = null;
    String dev_name = null;
    String caller_package_name = null;
    /**
     * Stays 0 until an updateAnalytics response parses as an integer. The click report is only
     * sent once this is above 0.
     */
    int analytics_id = 0;


    /**
     * getPackageInfo throws NameNotFoundException when no package has that name, which is the only
     * path that reports false.
     */
    private boolean isPackageInstalled(String packagename) {
        boolean installed = false;
        try {
            PackageManager pm = getApplicationContext().getPackageManager();
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            installed = true;

        } catch (PackageManager.NameNotFoundException e) {
            installed = false;
        }
        return installed;
    }

    /**
     * Draws the resource bitmap centred on a transparent canvas the size of the screen. Example:
     * on a 1080x1920 screen, a 200x100 image is drawn at (440, 910). width and height are set in
     * onCreate, and Bitmap.createBitmap rejects zero sizes, so this must run after onCreate.
     */
    public Drawable drawable(int drawable) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Bitmap blank = BitmapFactory.decodeResource(this.getResources(), drawable);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawBitmap(blank, width/2 - blank.getWidth()/2, height/2 - blank.getHeight()/2, null);

        return new BitmapDrawable(getResources(), bitmap);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);//Remove title bar
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);//Remove notification bar
        setContentView(R.layout.activity_interstitial);

        close = (Button) findViewById(R.id.close);
        image = (ImageView) findViewById(R.id.image);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        // Screen size in pixels, used only by drawable().
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        height = displayMetrics.heightPixels;
        width = displayMetrics.widthPixels;


        try{
            // These extras are set by Ads_init.showInterstitialAd, which has already turned spaces
            // in dev_name into '+'.
            dev_name = getIntent().getStringExtra("dev_name");
            caller_package_name = getIntent().getStringExtra("package_name");

        }
        catch (Exception e){
            e.printStackTrace();
        }


        try{
            new MyAsyncTask().execute();
        }
        catch (Exception e){
            e.printStackTrace();
        }

        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        image.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // url is still null if the task has not picked an ad yet or found no eligible ad.
                if (url == null) {
                    try {
                        Intent mIntent = new Intent(Intent.ACTION_VIEW);
                        mIntent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=" + dev_name));
                        startActivity(mIntent);
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    try {
                        if (analytics_id > 0) {
                            // The click report sends the id the server returned for the
                            // impression, with ad id 0 and a one-space package name.
                            updateAnalytics(getApplicationContext(), analytics_id, 0, " ");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        Intent mIntent = new Intent(Intent.ACTION_VIEW);
                        mIntent.setData(Uri.parse(url));
                        startActivity(mIntent);
                        // The ad activity closes after handing off to the browser or store, so
                        // going back does not show it again.
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    public void setId(int analytics_id) {
        this.analytics_id = analytics_id;
    }

    /**
     * Sends the three values as query parameters over the queue shared with Ads_init. The reply,
     * with newlines removed, becomes analytics_id through setId. A non-numeric reply leaves
     * analytics_id unchanged.
     */
    public void updateAnalytics(Context mContext, int unique_id, int ad_id, String caller_package_name) {

        RequestQueue queue = Ads_init.getRequestQueue(mContext);
        String url = "https://ads.example/SEGAds/webservices/InHouseAds/InterstitialAnalytics.php?Id=" + unique_id + "&Ad_Id=" + ad_id + "&Package_Name=" + caller_package_name;

        final StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // For example, a reply of "17\n" sets analytics_id to 17.
                            setId(Integer.parseInt(response.replaceAll("\n","")));
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                        Log.e("Analytics Response", response);
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("Analytics Response","Error While getting Analytics Response: "+error.toString());
            }
        });
        queue.add(stringRequest);
    }

    /**
     * server_response is captured on the main thread in onPreExecute. uri holds the chosen image
     * address, ad_id holds the chosen ad's id, and data holds a log line.
     */
    class MyAsyncTask extends AsyncTask<String, String, Void> {
        int ad_id;
        private ProgressDialog progressDialog = new ProgressDialog(InterstitialAd.this);
        String server_response = null,data="",uri=null;

        @Override
        protected Void doInBackground(String... params) {

            // A null payload means no interstitial response has arrived. The task cancels itself
            // and finishes the activity, so onCancelled runs instead of onPostExecute and
            // dismisses the dialog.
            if(server_response!=null){
                //json data receiving from server
                try{
                    JSONObject mJSon;
                    JSONArray jsonArray;
                    mJSon = new JSONObject(server_response);
                    // optJSONArray returns null when "data" is missing or is not an array. The
                    // length() call then throws, the catch below absorbs it, uri stays null, and
                    // onPostExecute finishes the activity.
                    jsonArray = mJSon.optJSONArray("data");
                    ArrayList<Integer> id = new ArrayList<>();
                    ArrayList<String> ad_image =new ArrayList<>();
                    ArrayList<String> package_name = new ArrayList<>();

                    ArrayList<String> url =new ArrayList<>();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject c = jsonArray.getJSONObject(i);
                        // Ads for apps already on the device are skipped. The four lists are
                        // appended together, so one index refers to the same ad in each list.
                        if(!isPackageInstalled(c.optString("Package_Name"))) {
                            id.add(c.optInt("Id"));
                            ad_image.add(c.optString("Ad_Image"));
                            package_name.add(c.optString("Package_Name"));
                            url.add(c.optString("URL"));
                        }
                    }
                    int ad_no=0;
                    if(ad_image.size()>0) {
                        Random rand = new Random();
                        // Uniform pick over the eligible ads. With 3 ads left, ad_no is 0, 1 or 2.
                        ad_no = rand.nextInt(ad_image.size());
                        ad_id = id.get(ad_no);

                        uri = ad_image.get(ad_no);
                        InterstitialAd.this.package_name = package_name.get(ad_no);
                        InterstitialAd.this.url = url.get(ad_no);
                        data += ("From Ad " + ad_no+" : \n Package_Name= " + InterstitialAd.this.package_name + " \n Ad_image= " + uri);
                        Log.e("Data",data);
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                }

            }
            else {
                this.cancel(true);
                finish();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            progressDialog.dismiss();
            Log.i("Data: ",data);

            // uri is null when no eligible ad was found or parsing failed.
            if(uri!=null) {
                try {
                    if (caller_package_name != null) {
                        // The impression report sends the current analytics_id (0 on first
                        // display) and the chosen ad id. The server's reply becomes analytics_id
                        // for the later click report.
                        updateAnalytics(getApplicationContext(), analytics_id, ad_id, caller_package_name);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    // Twelve frames of 60 ms each give a 720 ms loading animation, and
                    // setOneShot(false) makes it repeat.
                    AnimationDrawable frameAnimation = new AnimationDrawable();
                    frameAnimation.addFrame(getResources().getDrawable(R.drawable.adloading1), 60);
                    frameAnimation.addFrame(getResources().getDrawable(R.drawable.adloading2), 60);
                    frameAnimation.addFrame(getResources().getDrawable(R.drawable.adloading3), 60);
                    frameAnimation.addFrame(getResources().getDrawable(R.drawable.adloading4), 60);
                    frameAnimation.addFrame(getResources().getDrawable(R.drawable.adloading5), 60);
                    frameAnimation.addFrame(getResources().getDrawable(R.drawable.adloading6), 60);
                    frameAnimation.addFrame(getResources().getDrawable(R.drawable.adloading7), 60);
                    frameAnimation.addFrame(getResources().getDrawable(R.drawable.adloading8), 60);
                    frameAnimation.addFrame(getResources().getDrawable(R.drawable.adloading9), 60);
                    frameAnimation.addFrame(getResources().getDrawable(R.drawable.adloading10), 60);
                    frameAnimation.addFrame(getResources().getDrawable(R.drawable.adloading11), 60);
                    frameAnimation.addFrame(getResources().getDrawable(R.drawable.adloading12), 60);
                    frameAnimation.start();
                    frameAnimation.setOneShot(false);

                    // Both listener callbacks stretch the image to fill its parent with FIT_XY.
                    // Returning false lets Glide set the loaded image or the error image itself.
                    Glide.with(getApplicationContext())
                            .load(uri)
                            .placeholder(frameAnimation)
                            .dontAnimate()
                            .error(R.drawable.error_image1)
                            .listener(new RequestListener<Drawable>() {
                                @Override
                                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                    ViewGroup.MarginLayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                    image.setLayoutParams(params);
                                    image.setScaleType(ImageView.ScaleType.FIT_XY);
                                    e.printStackTrace();
                                    return false;
                                }

                                @Override
                                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                    ViewGroup.MarginLayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                    image.setLayoutParams(params);
                                    image.setScaleType(ImageView.ScaleType.FIT_XY);
                                    return false;
                                }
                            })
                            .into(image);



                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                } catch (NullPointerException e) {
                    e.printStackTrace();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else {
                finish();
            }
        }

        @Override
        protected void onCancelled() {
            super.onCancelled();
            progressDialog.dismiss();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The payload is read once here. A later change to the static field does not affect
            // this run.
            server_response = Ads_init.getInterstitial_response();
            progressDialog.setMessage(getResources().getString(R.string.loadingads));
            // With setCancelable(false), the back key and outside touches do not cancel the
            // dialog. The listener cancels the task only if the dialog is cancelled some other
            // way.
            progressDialog.setCancelable(false);
            progressDialog.show();
            progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
                @Override
                public void onCancel(DialogInterface dialog) {
                    cancel(true);
                }
            });
        }
    }
}
