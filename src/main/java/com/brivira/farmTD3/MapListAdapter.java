/*
 * Binds each row of the level-selection list. For a map position it shows the saved score and a
 * target value as one composed bitmap, paints five star slots from the saved star count, sets the
 * map picture and the difficulty frame, and shows or hides the lock layer. getView inflates or
 * recycles a row and keeps the row's views in a ShopViews holder, which is tagged on the row and
 * also stored in activity.levelHolder, then fills it; bindItemView does the same filling for an
 * existing row with an explicit map and difficulty. Map and star drawables are created on first
 * use and cached in fields, so rows share the same instances. Saved values come from TNTnew.prefs2
 * under keys built from the 1-based map number and the difficulty, and each row gets a
 * MapTouchListener that reads the holder back from the row's tag.
 */
package com.brivira.farmTD3;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.jiangshi.nongchan3.R;
import com.brivira.farmTD3.jallatro.BitmapUtils;

/**
 * 关卡列表的适配器
 */
final class MapListAdapter extends BaseAdapter {
    /**
     * Map pictures for positions 0 to 5. getView loads them lazily, and only when prefs2 is
     * non-null, then every later row reuses them.
     */
    BitmapDrawable map1Background;
    BitmapDrawable map2Background;
    BitmapDrawable map3Background;
    BitmapDrawable map4Background;
    BitmapDrawable map5Background;
    BitmapDrawable map6Background;
    /**
     * star1Drawable fills star slots not yet earned and star2Drawable fills earned ones; whichever
     * of bindItemView or getView runs first creates them, and both methods then share them.
     */
    BitmapDrawable star1Drawable;
    BitmapDrawable star2Drawable;

    /**
     * Holder of the row most recently returned by getView.
     */
    public ShopViews currentHolder;

    /**
     * Supplies the row count, the current difficulty, the per-position difficultyLevels and the
     * shared levelHolder slot; MapTouchListener reaches the activity through this field.
     */
    final TNTnew activity;

    public MapListAdapter(TNTnew activity) {
        this.activity = activity;
    }

    // 判断点 (x, y) 是否落在矩形范围内（含边界）
    static boolean isInside(float x, float y, float left, float top, float right, float bottom) {
        // Every comparison is inclusive, so a point on an edge counts: (5, 5) in the box 0,0 to
        // 5,5 returns true. A NaN coordinate fails every comparison and returns false.
        return x >= left && x <= right && y >= top && y <= bottom;
    }

    /**
     * Fills an inflated row for mapIndex (0-based) and difficulty (1-based). difficulty must be at
     * least 1 and mapIndex a valid row of monsterSpeedTable, or the table lookup throws. Unlike
     * getView it leaves the map picture and the holder alone.
     */
    public final void bindItemView(View itemView, int mapIndex, int difficulty) {
        ImageView layout = (ImageView) itemView.findViewById(R.id.laster_boshu_id);
        ImageView layout2 = (ImageView) itemView.findViewById(R.id.map_layout_before);
        int currentmap1_bjlayouts = R.drawable.map_bj;
        // Only difficulties 2 and 3 have their own frame; 1 and any other value keep map_bj.
        switch (difficulty) {
            case 2:
                currentmap1_bjlayouts = R.drawable.map_bj_2;
                break;
            case 3:
                currentmap1_bjlayouts = R.drawable.map_bj_3;
                break;
            default:
                break;
        }

        // The frame drawable is built anew on every call because it depends on the difficulty
        // argument.
        BitmapDrawable frameDrawable = new BitmapDrawable(GameResources.loadScaledBitmap(currentmap1_bjlayouts));
        frameDrawable.setAntiAlias(true);
        frameDrawable.setTargetDensity((int) GameConstants.density);
        layout2.setBackgroundDrawable(frameDrawable);

        itemView.findViewById(R.id.lock_my_id);
        boolean maplock2 = TNTnew.prefs2.getBoolean("maplock", false);
        // The lock layer is shown when the global "maplock" flag is unset and the difficulty is
        // not 1. Otherwise only map index 0 hides it, and other maps keep whatever visibility the
        // row already had.
        if (!maplock2 && difficulty != 1) {
            LinearLayout lock_layout = (LinearLayout) itemView.findViewById(R.id.lock_layout);
            lock_layout.setVisibility(View.VISIBLE);
        } else {
            if (mapIndex == 0) {
                LinearLayout lock_layout = (LinearLayout) itemView.findViewById(R.id.lock_layout);
                lock_layout.setVisibility(View.INVISIBLE);
            }
        }

        // Saved score for this map and difficulty, 0 when absent. For example, map index 2 at
        // difficulty 3 reads the key level3difficulty3.
        int key = TNTnew.prefs2.getInt("level" + (mapIndex + 1) + "difficulty" + difficulty, 0);

        String scoreText = String.valueOf(key);
        String targetText = String.valueOf(GameConstants.monsterSpeedTable[mapIndex][difficulty - 1]);

        // One entry per score character, then one "11" entry, then one entry per target character.
        // For example, score 35 and target 120 give 2 + 1 + 3 = 6 entries:
        // "3","5","11","1","2","0".
        String[] digits = new String[scoreText.length() + 1 + targetText.length()];
        for (int j = 0; j < scoreText.length(); j++) {
            digits[j] = String.valueOf(scoreText.charAt(j));
        }
        digits[scoreText.length()] = "11";
        for (int k = 0; k < targetText.length(); k++) {
            digits[scoreText.length() + k + 1] = String.valueOf(targetText.charAt(k));
        }

        // The target_number sheet is decoded again on each call and passed with the count 11 and
        // the entries to BitmapUtils.joinFrames, which returns a single bitmap for the row.
        Bitmap digitsBitmap = BitmapUtils.joinFrames(GameResources.loadDecodedBitmap(activity, R.drawable.target_number), 11, digits);
        BitmapDrawable digitsDrawable = new BitmapDrawable(digitsBitmap);
        digitsDrawable.setAntiAlias(true);
        digitsDrawable.setTargetDensity((int) GameConstants.density);
        layout.setBackgroundDrawable(null);
        layout.setBackgroundDrawable(digitsDrawable);

        if (star1Drawable == null) {
            BitmapDrawable bitmapDrawable1 = new BitmapDrawable(GameResources.loadScaledBitmap(R.drawable.star1));
            this.star1Drawable = bitmapDrawable1;
            this.star1Drawable.setAntiAlias(true);
            this.star1Drawable.setTargetDensity((int) GameConstants.density);
        }
        if (star2Drawable == null) {
            BitmapDrawable bitmapDrawable2 = new BitmapDrawable(GameResources.loadScaledBitmap(R.drawable.star2));
            this.star2Drawable = bitmapDrawable2;
            this.star2Drawable.setAntiAlias(true);
            this.star2Drawable.setTargetDensity((int) GameConstants.density);
        }
        ImageView star1_image = (ImageView) itemView.findViewById(R.id.star1_image);
        ImageView star2_image = (ImageView) itemView.findViewById(R.id.star2_image);
        ImageView star3_image = (ImageView) itemView.findViewById(R.id.star3_image);
        ImageView star4_image = (ImageView) itemView.findViewById(R.id.star4_image);
        ImageView star5_image = (ImageView) itemView.findViewById(R.id.star5_image);
        // Saved star count, 0 when absent. For 0 to 5 the first v slots get star2Drawable and the
        // rest star1Drawable, so v = 3 fills slots 1 to 3 with star2 and slots 4 to 5 with star1.
        // Any other value leaves all five backgrounds as they were.
        int v = TNTnew.prefs2.getInt("winstar" + (mapIndex + 1) + "difficulty" + difficulty, 0);
        switch (v) {
            case 0:
                star1_image.setBackgroundDrawable(star1Drawable);
                star2_image.setBackgroundDrawable(star1Drawable);
                star3_image.setBackgroundDrawable(star1Drawable);
                star4_image.setBackgroundDrawable(star1Drawable);
                star5_image.setBackgroundDrawable(star1Drawable);
                break;
            case 1:
                star1_image.setBackgroundDrawable(star2Drawable);
                star2_image.setBackgroundDrawable(star1Drawable);
                star3_image.setBackgroundDrawable(star1Drawable);
                star4_image.setBackgroundDrawable(star1Drawable);
                star5_image.setBackgroundDrawable(star1Drawable);
                break;
            case 2:
                star1_image.setBackgroundDrawable(star2Drawable);
                star2_image.setBackgroundDrawable(star2Drawable);
                star3_image.setBackgroundDrawable(star1Drawable);
                star4_image.setBackgroundDrawable(star1Drawable);
                star5_image.setBackgroundDrawable(star1Drawable);
                break;
            case 3:
                star1_image.setBackgroundDrawable(star2Drawable);
                star2_image.setBackgroundDrawable(star2Drawable);
                star3_image.setBackgroundDrawable(star2Drawable);
                star4_image.setBackgroundDrawable(star1Drawable);
                star5_image.setBackgroundDrawable(star1Drawable);
                break;
            case 4:
                star1_image.setBackgroundDrawable(star2Drawable);
                star2_image.setBackgroundDrawable(star2Drawable);
                star3_image.setBackgroundDrawable(star2Drawable);
                star4_image.setBackgroundDrawable(star2Drawable);
                star5_image.setBackgroundDrawable(star1Drawable);
                break;
            case 5:
                star1_image.setBackgroundDrawable(star2Drawable);
                star2_image.setBackgroundDrawable(star2Drawable);
                star3_image.setBackgroundDrawable(star2Drawable);
                star4_image.setBackgroundDrawable(star2Drawable);
                star5_image.setBackgroundDrawable(star2Drawable);
                break;
            default:
                break;
        }
    }

    @Override
    public final int getCount() {
        // One row per entry of the activity's itemList; a position above 5 still gets a row but no
        // map picture in getView.
        return this.activity.itemList.size();
    }

    @Override
    public final Object getItem(int position) {
        // Rows are addressed only by position; neither an item object nor an id is exposed.
        return null;
    }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View rowView = convertView;
        if (rowView == null) {
            // The cast requires the root of select_list to be a FrameLayout.
            rowView = (FrameLayout) LayoutInflater.from(activity).inflate(R.layout.select_list, null);

            LinearLayout layout1 = (LinearLayout) rowView.findViewById(R.id.map_layout);
            ImageView image1 = (ImageView) rowView.findViewById(R.id.star1_image);
            ImageView image2 = (ImageView) rowView.findViewById(R.id.star2_image);
            ImageView image3 = (ImageView) rowView.findViewById(R.id.star3_image);
            ImageView image4 = (ImageView) rowView.findViewById(R.id.star4_image);
            ImageView image5 = (ImageView) rowView.findViewById(R.id.star5_image);
            ImageView image6 = (ImageView) rowView.findViewById(R.id.laster_boshu_id);

            // Each inflated row gets its own holder. It is stored in activity.levelHolder, through
            // which the rest of getView fills the row, and as the row's tag, which
            // MapTouchListener reads.
            activity.levelHolder = new ShopViews(activity);
            activity.levelHolder.rootLayout = layout1;
            // The five star views go into iconImage, shovelImage, numberImage, badgeImage and
            // coinImage in star order, and the score view goes into arrowImage. The star switch
            // below depends on this order.
            activity.levelHolder.iconImage = image1;
            activity.levelHolder.shovelImage = image2;
            activity.levelHolder.numberImage = image3;
            activity.levelHolder.badgeImage = image4;
            activity.levelHolder.coinImage = image5;
            activity.levelHolder.rowLayouts[position] = (LinearLayout) rowView.findViewById(R.id.lock_layout);
            activity.levelHolder.arrowImage = image6;
            // Set only when the row is inflated; MapTouchListener compares it with the gallery's
            // selected position.
            activity.levelHolder.selectedIndex = position;

            rowView.setTag(activity.levelHolder);
        } else {
            // A recycled row brings back its own holder, which becomes activity.levelHolder again.
            // Its lock layout is stored under the new position because a recycled row can now show
            // another map.
            activity.levelHolder = (ShopViews) rowView.getTag();
            activity.levelHolder.rowLayouts[position] = (LinearLayout) rowView.findViewById(R.id.lock_layout);
        }

        if (rowView != null) {
            // A new listener is attached on every bind and replaces the row's previous one.
            rowView.setOnTouchListener(new MapTouchListener(MapListAdapter.this));
            // When prefs2 is null, the score drawing, the star drawing and the lazy loading of map
            // pictures are all skipped.
            if (TNTnew.prefs2 != null) {
                int mapNumber = position + 1;
                int difficulty = activity.difficulty;
                int key = TNTnew.prefs2.getInt("level" + mapNumber + "difficulty" + difficulty, 0);

                String scoreText = String.valueOf(key);
                // Same composition as in bindItemView, but the difficulty comes from
                // activity.difficulty rather than an argument.
                String targetText = String.valueOf(GameConstants.monsterSpeedTable[position][activity.difficulty - 1]);

                String[] digits = new String[scoreText.length() + 1 + targetText.length()];
                for (int j = 0; j < scoreText.length(); j++) {
                    digits[j] = String.valueOf(scoreText.charAt(j));
                }
                digits[scoreText.length()] = "11";
                for (int k = 0; k < targetText.length(); k++) {
                    digits[scoreText.length() + k + 1] = String.valueOf(targetText.charAt(k));
                }

                Bitmap digitsBitmap = BitmapUtils.joinFrames(GameResources.loadDecodedBitmap(activity, R.drawable.target_number), 11, digits);
                BitmapDrawable digitsDrawable = new BitmapDrawable(digitsBitmap);
                digitsDrawable.setAntiAlias(true);
                digitsDrawable.setTargetDensity((int) GameConstants.density);
                activity.levelHolder.arrowImage.setBackgroundDrawable(digitsDrawable);

                // Each map picture is decoded once; later binds find the field set and reuse it.
                if (map1Background == null) {
                    BitmapDrawable bitmapDrawable1 = new BitmapDrawable(GameResources.loadScaledBitmap(R.drawable.map1));
                    this.map1Background = bitmapDrawable1;
                    this.map1Background.setAntiAlias(true);
                    this.map1Background.setTargetDensity((int) GameConstants.density);
                }
                if (map2Background == null) {
                    BitmapDrawable bitmapDrawable1 = new BitmapDrawable(GameResources.loadScaledBitmap(R.drawable.map2));
                    this.map2Background = bitmapDrawable1;
                    this.map2Background.setAntiAlias(true);
                    this.map2Background.setTargetDensity((int) GameConstants.density);
                }
                if (map3Background == null) {
                    BitmapDrawable bitmapDrawable1 = new BitmapDrawable(GameResources.loadScaledBitmap(R.drawable.map3));
                    this.map3Background = bitmapDrawable1;
                    this.map3Background.setAntiAlias(true);
                    this.map3Background.setTargetDensity((int) GameConstants.density);
                }
                if (map4Background == null) {
                    BitmapDrawable bitmapDrawable1 = new BitmapDrawable(GameResources.loadScaledBitmap(R.drawable.map4));
                    this.map4Background = bitmapDrawable1;
                    this.map4Background.setAntiAlias(true);
                    this.map4Background.setTargetDensity((int) GameConstants.density);
                }
                if (map5Background == null) {
                    BitmapDrawable bitmapDrawable1 = new BitmapDrawable(GameResources.loadScaledBitmap(R.drawable.map5));
                    this.map5Background = bitmapDrawable1;
                    this.map5Background.setAntiAlias(true);
                    this.map5Background.setTargetDensity((int) GameConstants.density);
                }
                if (map6Background == null) {
                    BitmapDrawable bitmapDrawable1 = new BitmapDrawable(GameResources.loadScaledBitmap(R.drawable.map6));
                    this.map6Background = bitmapDrawable1;
                    this.map6Background.setAntiAlias(true);
                    this.map6Background.setTargetDensity((int) GameConstants.density);
                }
                if (star1Drawable == null) {
                    BitmapDrawable bitmapDrawable1 = new BitmapDrawable(GameResources.loadScaledBitmap(R.drawable.star1));
                    this.star1Drawable = bitmapDrawable1;
                    this.star1Drawable.setAntiAlias(true);
                    this.star1Drawable.setTargetDensity((int) GameConstants.density);
                }
                if (star2Drawable == null) {
                    BitmapDrawable bitmapDrawable2 = new BitmapDrawable(GameResources.loadScaledBitmap(R.drawable.star2));
                    this.star2Drawable = bitmapDrawable2;
                    this.star2Drawable.setAntiAlias(true);
                    this.star2Drawable.setTargetDensity((int) GameConstants.density);
                }

                // Same star rule as bindItemView, applied through the holder's five views in star
                // order.
                int v = TNTnew.prefs2.getInt("winstar" + (position + 1) + "difficulty" + activity.difficulty, 0);
                switch (v) {
                    case 0:
                        activity.levelHolder.iconImage.setBackgroundDrawable(star1Drawable);
                        activity.levelHolder.shovelImage.setBackgroundDrawable(star1Drawable);
                        activity.levelHolder.numberImage.setBackgroundDrawable(star1Drawable);
                        activity.levelHolder.badgeImage.setBackgroundDrawable(star1Drawable);
                        activity.levelHolder.coinImage.setBackgroundDrawable(star1Drawable);
                        break;
                    case 1:
                        activity.levelHolder.iconImage.setBackgroundDrawable(star2Drawable);
                        activity.levelHolder.shovelImage.setBackgroundDrawable(star1Drawable);
                        activity.levelHolder.numberImage.setBackgroundDrawable(star1Drawable);
                        activity.levelHolder.badgeImage.setBackgroundDrawable(star1Drawable);
                        activity.levelHolder.coinImage.setBackgroundDrawable(star1Drawable);
                        break;
                    case 2:
                        activity.levelHolder.iconImage.setBackgroundDrawable(star2Drawable);
                        activity.levelHolder.shovelImage.setBackgroundDrawable(star2Drawable);
                        activity.levelHolder.numberImage.setBackgroundDrawable(star1Drawable);
                        activity.levelHolder.badgeImage.setBackgroundDrawable(star1Drawable);
                        activity.levelHolder.coinImage.setBackgroundDrawable(star1Drawable);
                        break;
                    case 3:
                        activity.levelHolder.iconImage.setBackgroundDrawable(star2Drawable);
                        activity.levelHolder.shovelImage.setBackgroundDrawable(star2Drawable);
                        activity.levelHolder.numberImage.setBackgroundDrawable(star2Drawable);
                        activity.levelHolder.badgeImage.setBackgroundDrawable(star1Drawable);
                        activity.levelHolder.coinImage.setBackgroundDrawable(star1Drawable);
                        break;
                    case 4:
                        activity.levelHolder.iconImage.setBackgroundDrawable(star2Drawable);
                        activity.levelHolder.shovelImage.setBackgroundDrawable(star2Drawable);
                        activity.levelHolder.numberImage.setBackgroundDrawable(star2Drawable);
                        activity.levelHolder.badgeImage.setBackgroundDrawable(star2Drawable);
                        activity.levelHolder.coinImage.setBackgroundDrawable(star1Drawable);
                        break;
                    case 5:
                        activity.levelHolder.iconImage.setBackgroundDrawable(star2Drawable);
                        activity.levelHolder.shovelImage.setBackgroundDrawable(star2Drawable);
                        activity.levelHolder.numberImage.setBackgroundDrawable(star2Drawable);
                        activity.levelHolder.badgeImage.setBackgroundDrawable(star2Drawable);
                        activity.levelHolder.coinImage.setBackgroundDrawable(star2Drawable);
                        break;
                    default:
                        break;
                }
            }

            // Position 0 only gets its map picture, and its lock layout is not touched here.
            // Positions 1 to 5 show the lock layout when "maplock" is unset and hide it when it is
            // set, then set their picture. Other positions are left unchanged.
            switch (position) {
                case 0: {
                    activity.levelHolder.rootLayout.setBackgroundDrawable(map1Background);
                    break;
                }
                case 1: {
                    boolean b2 = TNTnew.prefs2.getBoolean("maplock2", false);
                    boolean b = TNTnew.prefs2.getBoolean("maplock", false);
                    if (b) {
                        activity.levelHolder.rowLayouts[position].setVisibility(View.INVISIBLE);
                    } else {
                        activity.levelHolder.rowLayouts[position].setVisibility(View.VISIBLE);
                    }
                    activity.levelHolder.rootLayout.setBackgroundDrawable(map2Background);
                    break;
                }
                case 2: {
                    boolean b2 = TNTnew.prefs2.getBoolean("maplock3", false);
                    boolean b = TNTnew.prefs2.getBoolean("maplock", false);
                    if (b) {
                        activity.levelHolder.rowLayouts[position].setVisibility(View.INVISIBLE);
                    } else {
                        activity.levelHolder.rowLayouts[position].setVisibility(View.VISIBLE);
                    }
                    activity.levelHolder.rootLayout.setBackgroundDrawable(map3Background);
                    break;
                }
                case 3: {
                    boolean b2 = TNTnew.prefs2.getBoolean("maplock4", false);
                    boolean b = TNTnew.prefs2.getBoolean("maplock", false);
                    if (b) {
                        activity.levelHolder.rowLayouts[position].setVisibility(View.INVISIBLE);
                    } else {
                        activity.levelHolder.rowLayouts[position].setVisibility(View.VISIBLE);
                    }
                    activity.levelHolder.rootLayout.setBackgroundDrawable(map4Background);
                    break;
                }
                case 4: {
                    boolean b2 = TNTnew.prefs2.getBoolean("maplock5", false);
                    boolean b = TNTnew.prefs2.getBoolean("maplock", false);
                    if (b) {
                        activity.levelHolder.rowLayouts[position].setVisibility(View.INVISIBLE);
                    } else {
                        activity.levelHolder.rowLayouts[position].setVisibility(View.VISIBLE);
                    }
                    activity.levelHolder.rootLayout.setBackgroundDrawable(map5Background);
                    break;
                }
                case 5: {
                    boolean b2 = TNTnew.prefs2.getBoolean("maplock6", false);
                    boolean b = TNTnew.prefs2.getBoolean("maplock", false);
                    if (b) {
                        activity.levelHolder.rowLayouts[position].setVisibility(View.INVISIBLE);
                    } else {
                        activity.levelHolder.rowLayouts[position].setVisibility(View.VISIBLE);
                    }
                    activity.levelHolder.rootLayout.setBackgroundDrawable(map6Background);
                    break;
                }
                default:
                    break;
            }

            int currentmap1_bjlayouts = R.drawable.map_bj;
            ImageView layout2 = (ImageView) rowView.findViewById(R.id.map_layout_before);
            // The frame follows the per-position value in difficultyLevels, not
            // activity.difficulty as the score and stars do. Values other than 2 and 3 fall back
            // to map_bj.
            switch (activity.difficultyLevels[position]) {
                case 1:
                    currentmap1_bjlayouts = R.drawable.map_bj;
                    break;
                case 2:
                    currentmap1_bjlayouts = R.drawable.map_bj_2;
                    break;
                case 3:
                    currentmap1_bjlayouts = R.drawable.map_bj_3;
                    break;
                default:
                    currentmap1_bjlayouts = R.drawable.map_bj;
                    break;
            }
            BitmapDrawable frameDrawable = new BitmapDrawable(GameResources.loadScaledBitmap(currentmap1_bjlayouts));
            frameDrawable.setAntiAlias(true);
            frameDrawable.setTargetDensity((int) GameConstants.density);
            layout2.setBackgroundDrawable(frameDrawable);
        }

        // activity.levelHolder is overwritten by every getView call, so after a bind both it and
        // currentHolder refer to the holder of the row just returned.
        currentHolder = activity.levelHolder;
        return rowView;
    }
}
