/*
 * Shows one of three body-map pictures and turns a tap on it into opening the detail screen for
 * the acupoint under the finger. The chosen index picks a picture file and the position file at
 * the same index. loadPositionData parses that position file into CrRect hit boxes and may set the
 * shared image size before the picture is loaded into the ScaleImageView. Taps arrive either as
 * fractions of the picture through the photo-tap listener or as coordinates through
 * onClickReadClick. Both reach intentAction, which picks the nearest hit box and starts
 * NewXueWeiScrollActivity with the list of points on that point's channel.
 */
package com.syrodex.acupoint.fragment;

import android.content.Intent;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.syrodex.acupoint.NewXueWeiScrollActivity;
import com.syrodex.acupoint.R;
import com.welnenix.common.views.PhotoViewAttacher;
import com.welnenix.yangsheng.util.ConfigUtil;
import com.other.utils.JingLuoData;
import com.other.utils.JingLuoData.JLJingLuoItem;
import com.other.utils.JingLuoData.JLXueWeiItem;
import com.other.view.ClickReadView;
import com.other.view.ScaleImageView;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

public class ClickReadFragment extends Fragment implements ClickReadView.OnActionListener{

    private static final int RADIUS = 30; // 按下点的半径区域
    /**
     * Squared so findCrRect can compare squared distances without a root; a box corner such as
     * (+29,+29) from the centre gives 1682, above 900, so corners inside a box are still rejected.
     */
    private static final int RADIUS2 = RADIUS * RADIUS;
    /**
     * Photo taps add these offsets while onClickReadClick subtracts them, so the two input paths
     * shift in opposite directions.
     */
    private static final int OFFSET_X = 10; // 偏移量X
    private static final int OFFSET_Y = 30; // 偏移量y

    private ScaleImageView mMainView = null;
    /**
     * Index into PIC_LIST and POS_LIST, kept in 0..PIC_LIST.length-1 by getExtras and the
     * prev/next wrap.
     */
    private int mCurrentNo = 0;
    public final static String CR_PATH = ConfigUtil.JDF_DATA_PATH + "/jingluo/cr/";
    public final static String PIC_LIST[] = {"map_front.jpic", "map_side.jpic", "map_back.jpic"};
    public final static String POS_LIST[] = {"map_front.position.txt", "map_side.position.txt", "map_back.position.txt"};
    /**
     * Emptied and refilled from the current position file on every picture load.
     */
    private ArrayList<CrRect> mCrRectList = new ArrayList<CrRect>();
    /**
     * Static, so it is shared by every instance. Only a two-field position line sets it, and it
     * is reset to 0x0 each time a position file is loaded.
     */
    private static Point imageWidthAndHeight = new Point();

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // With a null root the layout's own layout_* attributes are not applied.
        return inflater.inflate(R.layout.fragment_clickread,null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must run before initView, which loads the picture for mCurrentNo.
        getExtras();
        initView(view);
    }

    private void getExtras() {
        Bundle args = getArguments();
        if (args != null) {
            int index = args.getInt("index");
            // A missing key reads as 0, and an out-of-range index keeps the default picture 0.
            if (index >= 0 && index < PIC_LIST.length) {
                mCurrentNo = index;
            }
        }
    }

    private void initView(View contentView) {
        mMainView = (ScaleImageView) contentView.findViewById(R.id.clickread_view);
        mMainView.setOnPhotoTapListener(listener);
        loadCurrentPic();
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void loadCurrentPic() {
        String picFile = CR_PATH + PIC_LIST[mCurrentNo];
        String posFile = CR_PATH + POS_LIST[mCurrentNo];
        // Parsed before the picture loads so the hit boxes and image size match the new picture.
        loadPositionData(posFile);
        mMainView.load(picFile);
    }

    private void loadPrevPic() {
        mCurrentNo --;
        // Wraps from the first picture to the last, e.g. 0 becomes 2.
        if (mCurrentNo < 0) {
            mCurrentNo = (PIC_LIST.length-1);
        }
        loadCurrentPic();
    }

    private void loadNextPic() {
        mCurrentNo ++;
        // Wraps from the last picture back to 0.
        if (mCurrentNo >= PIC_LIST.length) {
            mCurrentNo = 0;
        }
        loadCurrentPic();
    }

    private void loadPositionData(String posFile) {
        // Both are reset first, so a file that cannot be opened leaves no hit boxes and the
        // default tap size.
        mCrRectList.clear();
        imageWidthAndHeight.set(0, 0);
        BufferedReader br = null;
        try {
            FileReader fr = new FileReader(posFile);
            br = new BufferedReader(fr);
            String line = null;
            while ((line = br.readLine()) != null) {
                // Lines that parse to null, including the two-field size line, add no box.
                CrRect rect = CrRect.parse(line);
                if (rect != null) {
                    mCrRectList.add(rect);
                }
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private final PhotoViewAttacher.OnPhotoTapListener listener = new PhotoViewAttacher.OnPhotoTapListener() {
        @Override
        public void onPhotoTap(View view, float x, float y) {

           // x and y are fractions of the picture; with no size line the sizes fall back to
           // 1380x2480, so x=0.5, y=0.25 gives tx=690, ty=620, then mx=700, my=650.
           int width = imageWidthAndHeight.x == 0 ? 1380 : imageWidthAndHeight.x;
           int height = imageWidthAndHeight.y == 0 ? 2480 : imageWidthAndHeight.y;
           float tx = x*width;
           float ty = y*height;

            Log.i("TAG", String.format("==========setOnPhotoTapListener:x=%s   y=%s====width=%s===height=%s=====tx=%s===ty=%s===",x,y,width,height,tx,ty));
           int mx = (int) tx + OFFSET_X;
           int my = (int) ty + OFFSET_Y;

            intentAction(mx,my);
        }
    };
    
    @Override
    public void onClickReadClick(float xx, float yy, int dx, int dy) {
        // Offsets are subtracted here, e.g. (200,300) becomes (190,270).
        int mx = (int)xx - OFFSET_X;
        int my = (int)yy - OFFSET_Y;
        Log.d("wsh", "============onClickReadClick: (cx="+mx+",cy="+my+"),(dx="+dx+",dy="+dy+"),(fx="+xx+",fy="+yy+")");
        intentAction(mx, my);
    }

    private void intentAction(int mx,int my) {
        // Nothing opens when no box is hit or the box name is unknown to JingLuoData.
        CrRect rect = findCrRect(mx, my);
        if (rect != null) {
            // show result
            JLXueWeiItem xueWei = JingLuoData.getJLXueWeiItem(rect.name);
            if (xueWei != null) {
                doViewXueWei(xueWei);
            }
        }
    }

    private void doViewXueWei(JLXueWeiItem xueWei) {

        String name = xueWei.mName;
        Intent intent = new Intent();
        intent.setClass(getActivity(), NewXueWeiScrollActivity.class);

        // The screen receives the whole list plus the index of the tapped point within it.
        ArrayList<String> list = getXWListByName(name);
        if (list == null) {
            return;
        }

        // position ends at list.size() when the name is not in the list
        int position = 0;
        while (position < list.size() && !list.get(position).equals(name)) {
            position++;
        }

        Bundle extras = new Bundle();
        extras.putInt("clickPosition", position);
        extras.putStringArrayList("post_xwArray", list);
        intent.putExtras(extras);
        startActivity(intent);
        // The transition is set on the hosting activity after the start request.
        getActivity().overridePendingTransition(R.anim.activity_tran_in, R.anim.activity_tran_out);

    }

    /**
     * Returns the point list of the channel named by the point's mJingLuoName; when the point or
     * channel is not found it returns a one-item list holding just the name, so the position
     * becomes 0.
     */
    private ArrayList<String> getXWListByName(String xwName) {
        ArrayList<JLJingLuoItem> jlList = JingLuoData.getJingLuoData();
        JLXueWeiItem xwItem = JingLuoData.getJLXueWeiItem(xwName);
        if (xwItem != null) {
            String ref = xwItem.mJingLuoName;
            if (jlList != null) {
                for (JLJingLuoItem jl : jlList) {
                    if (ref.equals(jl.mName)) {
                        return jl.mXueWeiList;
                    }
                }
            }
        }
        
        ArrayList<String> otherList = new ArrayList<String>();
        otherList.add(xwName);
        return otherList;
    }

    /**
     * Among boxes that contain the point, returns the one whose centre is nearest; ties keep the
     * earlier box. For centre (100,100), a tap at (110,120) gives 100+400=500 and is chosen, while
     * (125,125) gives 1250, which is not below 900.
     */
    private CrRect findCrRect(int cx, int cy) {
        CrRect ret = null;
        int minDist = RADIUS2;

        for (CrRect rect : mCrRectList) {
            if (rect.contains(cx, cy)) {
                int dist = (cx - rect.cx) * (cx - rect.cx) + (cy - rect.cy) * (cy - rect.cy);
                if (dist < minDist) {
                    ret = rect;
                    minDist = dist;
                }
            }
        }

        return ret;
    }

    /**
     * One acupoint from the position file: its centre, its name, and a hit box around the centre.
     */
    private static class CrRect {
        public int cx;
        public int cy;
        public String name;

        public Rect rect;

        public CrRect(int x, int y, String name) {
            this.cx = x;
            this.cy = y;
            this.name = name;

            this.rect = new Rect();
            this.rect.left = x - RADIUS;
            this.rect.top = y - RADIUS;
            // Rect.contains excludes right and bottom, so for a centre of 100 the box accepts
            // 70..128.
            this.rect.right = x + RADIUS - 1;
            this.rect.bottom = y + RADIUS - 1;
        }

        public boolean contains(int x, int y) {
            boolean ret = this.rect.contains(x, y);
            return ret;
        }

        /**
         * Accepts "x,y,name" with or without surrounding brackets, or "width,height" to set the
         * image size.
         */
        public static CrRect parse(String text) {

            if (TextUtils.isEmpty(text)) {
                return null;
            }
            String v = text;
            if (text.contains("[") && text.contains("]")) {
                // Keeps the text after the first "[" and drops the final character, assuming "]"
                // ends the line; "[120,340,A]" becomes "120,340,A".
                v = text.substring(text.indexOf("[") + 1, text.length() - 1);
            }else {
                v =text;
            }

            String[] items = v.split(",");

            try {
                // Two fields set the shared image size; the line still returns null below because
                // it has fewer than three fields.
                if (items.length==2) {
                    imageWidthAndHeight.x = Integer.parseInt(items[0]);
                    imageWidthAndHeight.y = Integer.parseInt(items[1]);
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (items.length != 3) {
                return null;
            }

            try {

                // A non-numeric field, including one padded with spaces, makes parseInt fail and
                // the line is skipped; the name is kept exactly as written.
                int x = Integer.parseInt(items[0]);
                int y = Integer.parseInt(items[1]);
                String n = items[2];
                return new CrRect(x, y, n);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }
    }
}
