/*
 * Shows a grid of other apps, listed by an ads web service as JSON, that are not installed on the
 * device, and opens an app's link when its cell is tapped. requestandload fetches that list and
 * caches the raw response in Ads_init, while load reuses whatever response Ads_init already holds.
 * Both then run MyAsyncTask, which reads the cached response on the main thread, parses it in the
 * background and hands five parallel lists back to the view. ImageAdapter binds names and icon
 * URLs to grid cells, and a tap sends an analytics request before opening the app's URL. Text
 * color, typeface and the scale animation are static, so all instances share them.
 */
package com.quareto.adslibrary;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class MoreAppAd extends RelativeLayout {

    GridView gridView;
    public TextView otherapps;

    /**
     * Loaded again by each init, so the most recently constructed instance supplies the animation
     * that anim_start restarts and that every adapter cell uses.
     */
    public static Animation scale_anim;
    /**
     * Parallel lists: index i in each describes the same app and matches grid position i.
     * MyAsyncTask.onPostExecute replaces all five at once.
     */
    ArrayList<Integer> ad_ids;
    ArrayList<String> app_icons;
    ArrayList<String> app_names;
    ArrayList<String> package_names;
    ArrayList<String> urls;
    Context mContext;
    /**
     * Taken from the tapped cell; while it is null a tap opens the developer page instead of a
     * single app.
     */
    String url = null;
    /**
     * Account name with spaces turned into '+', set by load or requestandload before any tap can
     * build the developer page URL.
     */
    String dev_name = null;
    LinearLayout ll;
    /**
     * Static styling read by ImageAdapter.getView, so a change reaches every instance but only
     * cells bound after the call.
     */
    static Typeface ttf;
    static int textstyle ;
    static int textcolor = Color.WHITE;


    public MoreAppAd(Context context) {
        super(context);
        mContext = context;
        init(mContext.getPackageName());
    }



    public MoreAppAd(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext =context;
        init(mContext.getPackageName());
    }






    public MoreAppAd(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext=context;
        init(mContext.getPackageName());
    }
    /**
     * Needs at least one MoreAppAd to have been constructed, since init is what loads scale_anim.
     */
    public static void anim_start(){
        scale_anim.start();
    }


    /**
     * package_name is the host app's own package, which each tap passes on to updateAnalytics.
     */
    private void init(final String package_name) {
        inflate(getContext(), R.layout.moreapp_ad_layout, this);
        ll = (LinearLayout)findViewById(R.id.ll);
        gridView = (GridView) findViewById(R.id.gridView);

        otherapps= (TextView)findViewById(R.id.otherapps);

        scale_anim = AnimationUtils.loadAnimation(getContext(), R.anim.scale_anim);
        ad_ids = new ArrayList<Integer>();
        app_icons = new ArrayList<String>();
        app_names = new ArrayList<String>();
        package_names = new ArrayList<String>();
        urls = new ArrayList<String>();

        // Both stay hidden until MyAsyncTask finds at least one entry to show.
        ll.setVisibility(INVISIBLE);
        setVisibility(GONE);

        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // With no loaded entries url keeps its earlier value, which is null until a load
                // has supplied one.
                if(urls.size() >0){
                    url = urls.get(i);
                }
                if (url == null) {
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("https://play.google.com/store/apps/developer?id=" + dev_name));
                        getContext().startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // Analytics and launch sit in separate try blocks so a failed analytics call
                    // still lets the link open. The position is sent 1-based, so the first cell
                    // reports 1.
                    try {
                        updateAnalytics(mContext, ad_ids.get(i), i+1, package_name);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse(url));
                        getContext().startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }


    /**
     * getPackageInfo throws NameNotFoundException for a package absent from the device, which is
     * mapped to false.
     */
    private boolean isPackageInstalled(String packagename ) {
        PackageManager pm = getContext().getPackageManager();
        try {
            pm.getPackageInfo(packagename, PackageManager.GET_ACTIVITIES);
            return true;
        } catch (PackageManager.NameNotFoundException ignored) {}
        return false;
    }

    public static void settextcolor(int textColor){
        textcolor = textColor;
    }
    public static void settypeface(Typeface type,int textstylee){
        ttf = type;
        textstyle = textstylee;
    }

    public void load(String acc_name) {


        // Spaces become '+', so "Best Apps Co" turns into "Best+Apps+Co". No request is made here;
        // the task works on whatever response Ads_init already caches.
        dev_name = acc_name.replaceAll(" ", "+");

        new MyAsyncTask().execute();
    }

    public void requestandload(String package_name, String acc_name) {


        dev_name = acc_name.replaceAll(" ", "+");

        // The response is cached in Ads_init before the task runs, because MyAsyncTask reads it
        // from there rather than from this callback. On error only a log line is written and the
        // view keeps its current state.
        RequestQueue queue = Ads_init.getRequestQueue(mContext);
        String url = "https://ads-server.example/ads/webservices/InHouseAds/MoreApps.php?Package_Name=" + package_name + "&Account_Name=" + acc_name.replaceAll(" ", "+");

        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                    Ads_init.setMoreapps_response(response);
                        new MyAsyncTask().execute();
                    }
                }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                Log.e("MoreApp Response", "Error While getting MoreApp Response: "+ error.toString());
            }
        });

        queue.add(stringRequest);
    }

    /**
     * Relies on AsyncTask's order: onPreExecute fetches the cached response, doInBackground parses
     * it, and onPostExecute publishes the result on the main thread.
     */
    class MyAsyncTask extends AsyncTask<String, String, Void> {

        String server_response = null;
        // Filled off the main thread and handed to the view in onPostExecute, so each load starts
        // empty and the lists of the adapter on show are never changed.
        ArrayList<Integer> ad_ids = new ArrayList<Integer>();
        ArrayList<String> app_icons = new ArrayList<String>();
        ArrayList<String> app_names = new ArrayList<String>();
        ArrayList<String> package_names = new ArrayList<String>();
        ArrayList<String> urls = new ArrayList<String>();

        @Override
        protected Void doInBackground(String... params) {
            // With no cached response the task cancels itself, so onPostExecute is skipped and the
            // view keeps its current lists and visibility.
            if (server_response !=null) {
                // A parse error ends the loop but keeps the entries added before it, so a partial
                // list can still be shown.
                try {
                    JSONObject jsonObject = new JSONObject(server_response);
                    JSONArray jsonarray = jsonObject.optJSONArray("data");

                    for (int i = 0; i < jsonarray.length(); i++) {

                        JSONObject jobjt = jsonarray.getJSONObject(i);

                        // only list apps that are not installed on this device
                        if (!isPackageInstalled(jobjt.optString("Package_Name"))) {

                            String icon_path = jobjt.optString("App_Icon");
                            // getInt runs before any add for this entry, so if Id is missing and
                            // it throws, the five lists still have equal lengths.
                            ad_ids.add(jobjt.getInt("Id"));
                            app_icons.add(icon_path);
                            app_names.add(jobjt.optString("App_Name"));
                            package_names.add(jobjt.optString("Package_Name"));
                            urls.add(jobjt.optString("URL"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            else {
                cancel(true);
            }


            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            // The view's lists are swapped for the new ones rather than changed in place, so urls
            // and ad_ids line up with the positions of the adapter set below.
            MoreAppAd.this.ad_ids = ad_ids;
            MoreAppAd.this.app_icons = app_icons;
            MoreAppAd.this.app_names = app_names;
            MoreAppAd.this.package_names = package_names;
            MoreAppAd.this.urls = urls;

            // An empty result hides the view again, which also covers a response whose entries are
            // all installed apps.
            if (app_icons.size() > 0) {
                gridView.setAdapter(new ImageAdapter(getContext(), app_icons, app_names));
                ll.setVisibility(VISIBLE);
                setVisibility(VISIBLE);

            } else {
                ll.setVisibility(INVISIBLE);
                setVisibility(GONE);
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Read on the main thread before doInBackground starts, so the parse uses the response
            // cached when execute was called.
            server_response = Ads_init.getMoreapps_response();
        }
    }

    /**
     * Sends the ad id, its 1-based grid position and the host package as a GET request; the reply
     * is only logged.
     */
    public void updateAnalytics(Context context, int Ad_id, int seq_no, String Package_Name) {
        RequestQueue queue = Ads_init.getRequestQueue(context);
        String url = "https://ads-server.example/ads/webservices/InHouseAds/MoreAppsAnalytics.php?Ad_Id=" + Ad_id + "&SeqNo=" + seq_no + "&Package_Name=" + Package_Name;
        StringRequest stringRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        Log.e("Analytics Response", response);

                    }
                }, new Response.ErrorListener()
        {
            @Override
            public void onErrorResponse(VolleyError error)
            {
                Log.e("Analytics Response", "Error While getting Analytics Response: "+ error.toString());
            }
        });

        queue.add(stringRequest);
    }


    /**
     * bitmaps holds icon URLs, not images, indexed like names; getCount follows names.
     */
    public class ImageAdapter extends BaseAdapter {

        private Context mContext;
        ArrayList<String> bitmaps = new ArrayList<>();
        ArrayList<String> names = new ArrayList<>();


        public ImageAdapter(Context c, ArrayList<String> returnResult, ArrayList<String> ar_names) {

            mContext = c;
            bitmaps = returnResult;
            names = ar_names;
        }

        @Override
        public int getCount() {
            return names.size();
        }

        @Override
        public Object getItem(int i) {
            return names.get(i);

        }

        @Override
        public long getItemId(int i) {
            // Every row reports id 0; the click listener resolves taps by position instead.
            return 0;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {

            // Reuses a recycled cell when one is given; its text, color and image are set again
            // below.
            if (view== null ) {
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = inflater.inflate(R.layout.moreapp_ad_item, null);
            }

            try {
                TextView textView = (TextView) view.findViewById(R.id.app_name);
                if (ttf != null){
                    textView.setTypeface(ttf,textstyle);
                }
                textView.setTextColor(textcolor);

                textView.setText(names.get(position));

                ImageView imageView = (ImageView) view.findViewById(R.id.app_icon);

                // Every cell shares the one static scale_anim instance.
                imageView.setAnimation(scale_anim);
                imageView.startAnimation(scale_anim);

                // Twelve frames of 60 ms make a 720 ms loading loop, shown as Glide's placeholder
                // while the icon URL loads; error_image replaces it if loading fails.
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


                Glide.with(mContext).load(bitmaps.get(position))
                                    .placeholder(frameAnimation)
                                    .error(R.drawable.error_image)
                                    .into(imageView);
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            } catch (NullPointerException e) {
                e.printStackTrace();
            } catch (Exception e){
                e.printStackTrace();
            }

            // The cell is returned even when binding threw, in which case it may be only partly
            // filled.
            return view;
        }
    }

}
