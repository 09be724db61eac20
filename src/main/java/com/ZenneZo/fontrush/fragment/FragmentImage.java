/*
 * Offers two ways to get a picture and starts the matching activity. The host activity, not this
 * fragment, receives the result under one of two request codes. The camera is told to write its
 * photo to a file exposed through FileProvider, while the gallery returns whatever content the
 * picker chooses.
 */
package com.ZenneZo.fontrush.fragment;

import android.app.Fragment;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.core.content.FileProvider;

import com.ZenneZo.fontrush.R;
import com.ZenneZo.fontrush.main.Constants;

import java.io.File;

/**
 * The Image tab: a photo from the camera or a picture from the gallery. Both are started from the
 * activity, whose onActivityResult reads them (the camera's from temp.jpg in external storage).
 */
public class FragmentImage extends Fragment implements View.OnClickListener {
    /**
     * These codes reach the activity's onActivityResult, because startActivityForResult is called
     * on the activity rather than on the fragment.
     */
    private static final int SELECT_PICTURE_FROM_CAMERA = 9062;
    private static final int SELECT_PICTURE_FROM_GALLERY = 9072;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_image, container, false);
        Button btnCamera = view.findViewById(R.id.btn_camera);
        Button btnGallery = view.findViewById(R.id.btn_gallery);
        btnCamera.setTypeface(Constants.getTextTypeface(getActivity()));
        btnGallery.setTypeface(Constants.getTextTypeface(getActivity()));
        btnCamera.setOnClickListener(this);
        btnGallery.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_camera) {
            // The same file name is used every time, so each new photo replaces the previous one.
            File tempFile = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
            // The authority must match a FileProvider declared with the package name plus
            // ".provider", or getUriForFile throws IllegalArgumentException.
            Uri uri = FileProvider.getUriForFile(getActivity(), getActivity().getPackageName() + ".provider", tempFile);
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // Lets the camera app write to the content URI it was given.
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
            getActivity().startActivityForResult(intent, SELECT_PICTURE_FROM_CAMERA);
        } else {
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            getActivity().startActivityForResult(intent, SELECT_PICTURE_FROM_GALLERY);
        }
    }
}
