/*
 * Two parallel, hand-built pipelines let the user pick a font from one asset category.
 * FragmentFonts reads its launch arguments, lists the files in the asset folder named by
 * categoryName, and shows them in a three-column grid through FontsAdapter. A tap stores the
 * chosen path in the MY_PREFS_NAME preferences, forwards every argument to PosterActivity, and
 * finishes the host activity. The argument fields are read in onCreateView and reused inside the
 * click listener, so they must stay set until a tap happens.
 */
package com.ZenneZo.fontrush.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.ZenneZo.fontrush.R;
import com.ZenneZo.fontrush.adapter.FontsAdapter;
import com.ZenneZo.fontrush.main.PosterActivity;
import com.ZenneZo.fontrush.utility.ImageUtils;

import java.io.IOException;

public class FragmentFonts extends Fragment{
    private SharedPreferences.Editor editor;

    private GridView gridView;
    private FontsAdapter myFontsAdapter;
    String catName,ratio,backgroundName,profile,hex,typeGradient;
    String[] font_array;
    int positionIs=0;
    int []colors=null;
    GradientDrawable.Orientation orient;
    int prog_radious;


    /**
     * Returns the entry names inside the asset folder catName, which are file names without the
     * folder prefix. An IOException is logged and leaves the empty array, so the grid then shows
     * nothing.
     */
    private String[] getFont_array(String catName) {
        String[] arry={};
        try {
            arry = getActivity().getAssets().list(catName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return arry;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_fonts, container, false);
        // The same preferences file and key, fontName, are read by FragmentFontsShow to highlight
        // the current font, so both places must agree.
        editor = getActivity().getSharedPreferences("MY_PREFS_NAME", Context.MODE_PRIVATE).edit();
        // With no arguments, catName stays null and the category check below throws, so callers
        // must always supply a categoryName.
        if (getArguments()!=null){
            catName =getArguments().getString("categoryName");
            ratio =getArguments().getString("ratio");
            backgroundName=getArguments().getString("backgroundName");
            profile =getArguments().getString("profile");
            hex=getArguments().getString("hex");
            positionIs = getArguments().getInt("positionIs");
            colors = getArguments().getIntArray("colorArr");
            typeGradient=getArguments().getString("typeGradient");
            // The key is spelled "orintation" and is written back under the same spelling below.
            // Both sides must match whatever the sender used.
            orient = (GradientDrawable.Orientation)getArguments().get("orintation");

            prog_radious= getArguments().getInt("prog_radious");
        }
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        float width = displayMetrics.widthPixels;
        width = (width - ImageUtils.dpToPx(getActivity(), 10));
        // The cast binds to width before the division, so this is integer division of the whole
        // pixel count. For example, with 1080 px and a 30 px margin, (1080 - 30) / 3 gives 350;
        // with 1000 px it gives 333, dropping the remainder.
        int columnWidth  = (int) width/3;

        // Only these ten names load a list, and the folder name is identical to catName each time.
        // Any other name leaves font_array unset.
        if (catName.equals("Brush")) {
            font_array =getFont_array("Brush");
        } else if (catName.equals("Calligraphy")) {
            font_array =getFont_array("Calligraphy");
        } else if (catName.equals("Contemporary")) {
            font_array =getFont_array("Contemporary");
        } else if (catName.equals("Curly")) {
            font_array =getFont_array("Curly");
        }else if (catName.equals("Decorative")) {
            font_array =getFont_array("Decorative");
        }else if (catName.equals("Handwritten")) {
            font_array =getFont_array("Handwritten");
        }else if (catName.equals("Modern")) {
            font_array =getFont_array("Modern");
        }else if (catName.equals("Retro")) {
            font_array =getFont_array("Retro");
        }else if (catName.equals("Typewritter")) {
            font_array =getFont_array("Typewritter");
        }else if (catName.equals("Vintage")) {
            font_array =getFont_array("Vintage");
        }

        gridView = rootView.findViewById(R.id.gridview);
        myFontsAdapter = new FontsAdapter(getActivity(),catName,font_array,columnWidth);
        gridView.setAdapter(myFontsAdapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                editor.putString("fontName", catName+"/"+ font_array[position]);
                editor.commit();
                Intent intToFrame = new Intent(getActivity(), PosterActivity.class);
                intToFrame.putExtra("ratio", ratio);
                intToFrame.putExtra("backgroundName", backgroundName);
                intToFrame.putExtra("profile", profile);
                intToFrame.putExtra("hex", hex);
                intToFrame.putExtra("fontName", catName+"/"+ font_array[position]);
                intToFrame.putExtra("catName", catName);
                intToFrame.putExtra("positionIs", positionIs);
                intToFrame.putExtra("loadUserFrame", true);
                intToFrame.putExtra("typeGradient", typeGradient);
                intToFrame.putExtra("colorArr", colors);
                intToFrame.putExtra("orintation", orient);
                intToFrame.putExtra("prog_radious", prog_radious);
                // SINGLE_TOP reuses an existing PosterActivity at the top of the task instead of
                // stacking a second one. The finish below closes this picker so the back button
                // does not return to it.
                intToFrame.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                getActivity().startActivity(intToFrame);
                getActivity().finish();
            }
        });

        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            // Nulling these fields drops references to the grid, adapter and argument strings once
            // the fragment is gone. A tap that somehow arrives after this would find catName and
            // font_array null.
            gridView = null;
            catName = null;
            myFontsAdapter = null;
            font_array = null;
            ratio=null;
            backgroundName=null;
            profile=null;
            hex=null;
        }catch (OutOfMemoryError outError){
            outError.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
        System.gc();
        Runtime.getRuntime().gc();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        try {
            gridView = null;
            catName = null;
            myFontsAdapter = null;
            font_array = null;
            ratio=null;
            backgroundName=null;
            profile=null;
            hex=null;
        }catch (OutOfMemoryError outError){
            outError.printStackTrace();
        }catch (Exception e){
            e.printStackTrace();
        }
        System.gc();
        Runtime.getRuntime().gc();
    }
}
