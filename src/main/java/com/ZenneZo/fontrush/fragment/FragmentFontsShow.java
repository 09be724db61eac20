package com.ZenneZo.fontrush.fragment;

import android.app.Fragment;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ZenneZo.fontrush.R;
import com.ZenneZo.fontrush.adapter.FontsTextAdapter;
import com.ZenneZo.fontrush.adapter.RecyclerItemClickListener;
import com.ZenneZo.fontrush.main.OnFontSelected;

import java.io.IOException;

public class FragmentFontsShow extends Fragment  {

    String catName;
    String[] font_array;
    private SharedPreferences.Editor editor;
    SharedPreferences prefs;
    FontsTextAdapter myFontsAdapter;
    RecyclerView recylr_templates;
    OnFontSelected fontListener;


    /**
     * Lists the entry names in the catName asset folder. An IOException yields an empty array
     * instead of null.
     */
    private String[] getFont_array(String catName) {
        String[] arry = {};
        try {
            arry = getActivity().getAssets().list(catName);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return arry;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_my_fonttext, container, false);
        prefs = getActivity().getSharedPreferences("MY_PREFS_NAME",Context.MODE_PRIVATE);
        editor = getActivity().getSharedPreferences("MY_PREFS_NAME",Context.MODE_PRIVATE).edit();
        if (getArguments()!=null){
            catName = getArguments().getString("categoryName");
        }
        // This cast throws ClassCastException unless the host activity implements OnFontSelected.
        fontListener= (OnFontSelected)getActivity();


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

        myFontsAdapter = new FontsTextAdapter(getActivity(),catName,font_array);
        recylr_templates = rootView.findViewById(R.id.recyclerview);
        LinearLayoutManager HorizontalLayout
                = new LinearLayoutManager(getActivity(),
                LinearLayoutManager.HORIZONTAL,
                false);
        recylr_templates.setLayoutManager(HorizontalLayout);
        recylr_templates.setHasFixedSize(true);
        recylr_templates.setAdapter(myFontsAdapter);

        // setSelected(-1) clears any highlight first, so if the stored font belongs to another
        // category, nothing in this strip is marked. If several entries matched, the last one
        // would win, because the loop does not stop early.
        String checkFont=prefs.getString("fontName", null);
        if (checkFont!=null){
            myFontsAdapter.setSelected(-1);
            for (int j = 0; j < font_array.length; j++) {
                String currentFont=catName+"/"+font_array[j];
                if (currentFont.equals(checkFont)){
                    myFontsAdapter.setSelected(j);
                }
            }
        }

        recylr_templates.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {
                    editor.putString("fontName", catName+"/"+ font_array[position]);
                    editor.commit();
                    fontListener.ongetTextFonnt(catName,catName+"/"+ font_array[position]);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }));
        return rootView;
    }

    @Override
    public void setMenuVisibility(final boolean visible) {
        if (visible) {
            try {
                String checkFont=prefs.getString("fontName", null);
                if (checkFont!=null){
                    myFontsAdapter.setSelected(-1);
                    for (int j = 0; j < font_array.length; j++) {
                        String currentFont=catName+"/"+font_array[j];
                        if (currentFont.equals(checkFont)){
                            myFontsAdapter.setSelected(j);
                        }
                    }
                }
            }catch (NullPointerException npe){

            }
        }
        super.setMenuVisibility(visible);
    }
}
