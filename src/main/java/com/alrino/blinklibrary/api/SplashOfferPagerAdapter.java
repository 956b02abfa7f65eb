/*
 * Looping pager of splash offers: bindView loads each offer's image with Picasso and wires two
 * listeners on it. A tap opens the offer's dish through ViewHost.newInstance, or else its brand in
 * a BrandFragment, on top of the home screen; touches pause and resume auto-scroll of the home
 * fragment's offer pager. Both listeners act only when listener is set, and it must then be a
 * SplashOfferClickHandler.
 */
package com.alrino.blinklibrary.api;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.asksira.loopingviewpager.LoopingPagerAdapter;
import com.squareup.picasso.Picasso;
import com.alrino.blinklibrary.R;
import com.alrino.blinklibrary.models.SplashOfferResponse;

import java.util.ArrayList;

public class SplashOfferPagerAdapter extends LoopingPagerAdapter<SplashOfferResponse.Data> {

    public OnSplashOfferClickListener listener;

    public SplashOfferPagerAdapter(Context context, ArrayList<SplashOfferResponse.Data> itemList, boolean isInfinite) {
        super(context, itemList, isInfinite);
    }

    @Override
    public void bindView(View convertView, int listPosition, int viewType) {

        ImageView imageView = convertView.findViewById(R.id.imageView);

        // Missing or failed images show the placeholder; exceptions thrown while starting the load
        // are swallowed.
        try {
            Picasso.get().load(itemList.get(listPosition).getImage_url())
                    .placeholder(R.drawable.placeholder)
                    .error(R.drawable.placeholder)
                    .into(imageView);
        } catch (Exception e) {
        }

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    SplashOfferClickHandler handler = (SplashOfferClickHandler) listener;
                    // The handler's offers list, not itemList, is indexed by the page position, so
                    // the two lists must hold the same offers in the same order.
                    if (((SplashOfferResponse.Data) handler.offers.get(listPosition)).getDish() != null) {
                        FragmentManager supportFragmentManager = handler.homeFragment.getActivity().getSupportFragmentManager();
                        androidx.fragment.app.FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                        // The tag names the back-stack entry; add rather than replace keeps
                        // HomeFragment underneath so Back returns to it.
                        transaction.addToBackStack("HomeFragment");
                        transaction.add(R.id.frameLayout, ViewHost.newInstance(((SplashOfferResponse.Data) handler.offers.get(listPosition)).getDish(), false));
                        transaction.commit();
                    } else if (!TextUtils.isEmpty(((SplashOfferResponse.Data) handler.offers.get(listPosition)).getBrand_name())) {
                        FragmentManager supportFragmentManager = handler.homeFragment.getActivity().getSupportFragmentManager();
                        androidx.fragment.app.FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                        transaction.addToBackStack("HomeFragment");
                        String brandName = ((SplashOfferResponse.Data) handler.offers.get(listPosition)).getBrand_name();
                        Fragment fragment = new BrandFragment();
                        Bundle bundle = new Bundle();
                        // The brand name travels as a fragment argument under the key "BRAND".
                        bundle.putString("BRAND", brandName);
                        fragment.setArguments(bundle);
                        transaction.add(R.id.frameLayout, fragment);
                        transaction.commit();
                    }
                }
            }
        });

        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (listener != null) {

                    HomeFragment fragment = ((SplashOfferClickHandler) listener).homeFragment;

                    // DOWN pauses auto-scroll; UP, or CANCEL when the pager takes a swipe over,
                    // resumes it.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            fragment.offerPager.pauseAutoScroll();
                            break;

                        // CANCEL must resume too, otherwise a swipe that starts on the image would
                        // leave auto-scroll paused.
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_UP:
                            fragment.offerPager.resumeAutoScroll();
                            break;

                    }
                }

                // if the listener return true, then click event will not be fired.
                return false;
            }
        });

    }

    @Override
    public View inflateView(int viewType, ViewGroup container, int listPosition) {
        // Inflated with attachToRoot false, so the container's layout params apply but the view is
        // not added to it here.
        return LayoutInflater.from(context).inflate(R.layout.adapter_pager, container, false);
    }

    @Override
    public int getItemViewType(int listPosition) {
        // Each position is reported as its own view type.
        return listPosition;
    }

    /**
     * Empty marker type; the click and touch code requires the object in listener to be a
     * SplashOfferClickHandler.
     */
    public interface OnSplashOfferClickListener {
    }
}
