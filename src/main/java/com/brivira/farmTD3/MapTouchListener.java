/*
 * Turns a short tap on a level-list row into starting or resuming that level. On ACTION_DOWN it
 * records the touch point in the activity, marks pendingIndex when the row is the gallery's
 * selected item, and hides the main layout. On ACTION_UP it requires the down and up points to lie
 * in a hit box centred on the screen and to be less than 20 apart. It then picks resetLevel or
 * resetRound from the saved new-game, win, fail and maplock flags. Down and up share state only
 * through the activity's downX, downY and pendingIndex, so the up branch depends on an earlier
 * down having stored them.
 */
package com.brivira.farmTD3;

import android.view.MotionEvent;
import android.view.View;

final class MapTouchListener implements View.OnTouchListener {
    /**
     * The activity is reached through adapter.activity; getView creates one listener for each row
     * bind.
     */
    final MapListAdapter adapter;

    MapTouchListener(MapListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent evt) {
        v.getTag();
        int action = evt.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            adapter.activity.pendingIndex = -1;
            adapter.activity.downX = evt.getX();
            adapter.activity.downY = evt.getY();

            // Only the gallery's selected row records its index; any other row leaves pendingIndex
            // at -1.
            if (((ShopViews) v.getTag()).selectedIndex == adapter.activity.levelGallery.getSelectedItemPosition()) {
                adapter.activity.pendingIndex = ((ShopViews) v.getTag()).selectedIndex;
            }

            // The main layout is hidden on every press, whether or not the press becomes a tap.
            if (adapter.activity.layoutMain != null) {
                adapter.activity.layoutMain.setVisibility(View.INVISIBLE);
            }
        }

        float centerX = GameConstants.screenWidth / 2f;
        adapter.activity.levelGallery.getWidth();
        // The horizontal hit box has the row's width and is centred on the screen, not on the
        // row's own position. For example, screenWidth 800 and row width 300 give left 250 and
        // right 550; the vertical bounds are the row's top and bottom.
        float left = centerX - (float)(v.getWidth() / 2f);
        float right = centerX + (float)(v.getWidth() / 2f);

        if (action == MotionEvent.ACTION_UP) {
            if (MapListAdapter.isInside(adapter.activity.downX, adapter.activity.downY, left, v.getTop(), right, v.getBottom())) {
                // A tap also needs the release inside the same box and PlantTower.distance between
                // the down and up points below 20.
                if (MapListAdapter.isInside(evt.getX(), evt.getY(), left, v.getTop(), right, v.getBottom()) && (PlantTower.distance(adapter.activity.downX, adapter.activity.downY, evt.getX(), evt.getY()) < 20)) {
                    if (adapter.activity.gameView != null) {
                        // The renderer is reset before the selection check, so it happens even
                        // when no level starts.
                        adapter.activity.gameView.renderer.resetGame();
                    }

                    // Only the gallery's selected row acts, and only while the gallery has counted
                    // fewer than 10 touch moves.
                    if((((ShopViews) v.getTag()).selectedIndex == adapter.activity.levelGallery.getSelectedItemPosition()) && (adapter.activity.levelGallery.touchMoveCount < 10L)) {
                        // fNewGame is keyed by the 1-based map number and difficulty and defaults
                        // to true, so a map with nothing saved counts as new.
                        boolean bool = TNTnew.prefs2.getBoolean("fNewGame" + (adapter.activity.levelGallery.getSelectedItemPosition() + 1) + "difficulty" + adapter.activity.difficulty, true);
                        if (bool) {
                            // Map 1 on difficulty 1 always starts straight away. Other levels
                            // start only when "maplock" is set, and otherwise the unlock dialog
                            // opens.
                            if (adapter.activity.levelGallery.getSelectedItemPosition() + 1 == 1 && adapter.activity.difficulty == 1) {
                                adapter.activity.resetLevel(true, adapter.activity.levelGallery.getSelectedItemPosition() + 1);
                            } else {
                                boolean b2 = TNTnew.prefs2.getBoolean("maplock" + (adapter.activity.levelGallery.getSelectedItemPosition() + 1), false);
                                boolean b = TNTnew.prefs2.getBoolean("maplock", false);
                                if (b) {
                                    adapter.activity.resetLevel(true, adapter.activity.levelGallery.getSelectedItemPosition() + 1);
                                } else {
                                    int selectedItemPosition = adapter.activity.levelGallery.getSelectedItemPosition();
                                    TNTnew.showPopupDialog(adapter.activity);
                                }
                            }
                        } else {
                            // For a map that is not new but has a saved win or fail, the main and
                            // continue views are removed. The level then restarts through
                            // resetLevel(true, ...) when maplock is set or it is map 1 on
                            // difficulty 1; otherwise resetRound runs.
                            boolean win = TNTnew.prefs2.getBoolean("win" + (adapter.activity.levelGallery.getSelectedItemPosition() + 1) + "difficulty" + adapter.activity.difficulty, false);
                            boolean fail = TNTnew.prefs2.getBoolean("fail" + (adapter.activity.levelGallery.getSelectedItemPosition() + 1) + "difficulty" + adapter.activity.difficulty, false);
                            if (fail || win) {
                                adapter.activity.layoutMain.setVisibility(View.GONE);
                                adapter.activity.continueGamesView.setVisibility(View.GONE);
                                boolean b = TNTnew.prefs2.getBoolean("maplock", false);
                                if (!b) {
                                    boolean b2 = (adapter.activity.levelGallery.getSelectedItemPosition() + 1) == 1 && adapter.activity.difficulty == 1;
                                    if (b2) {
                                        adapter.activity.resetLevel(true, adapter.activity.levelGallery.getSelectedItemPosition() + 1);
                                    } else {
                                        adapter.activity.resetRound();
                                    }
                                } else {
                                    adapter.activity.resetLevel(true, adapter.activity.levelGallery.getSelectedItemPosition() + 1);
                                }
                            } else {
                                // With neither win nor fail saved, the same unlock test chooses
                                // between resetLevel with false, the only call that passes false,
                                // and resetRound.
                                boolean b3 = true;
                                boolean b = TNTnew.prefs2.getBoolean("maplock", false);
                                if (!b) {
                                    b3 = (adapter.activity.levelGallery.getSelectedItemPosition() + 1) == 1 && adapter.activity.difficulty == 1;
                                }
                                if (b3) {
                                    adapter.activity.resetLevel(false, adapter.activity.levelGallery.getSelectedItemPosition() + 1);
                                } else {
                                    adapter.activity.resetRound();
                                }
                            }
                        }
                    }
                    // pendingIndex is cleared after every qualifying tap, whichever path ran.
                    adapter.activity.pendingIndex = -1;
                }
            }
        }
        // 是否能传递事件
        boolean flag = false;
        // Returning false leaves the event unconsumed, so the row's own touch handling still
        // receives it.
        return flag;
    }
}
