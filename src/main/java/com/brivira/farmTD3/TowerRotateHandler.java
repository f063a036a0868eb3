/*
 * Message 3 moves the owner's rotationAngle one step within -5 to 5, redraws the image for
 * winDrawableId rotated about its centre into a new bitmap, and sets that bitmap as the background
 * of the view with id buttonId. It then posts message 3 again with no delay, so the steps follow
 * each other as fast as the looper delivers them. Message 0 opens the popup through
 * TNTnew.showPopupDialog, and message 1 does nothing.
 */
package com.brivira.farmTD3;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

/**
 * Handler that rocks an image view back and forth by redrawing its image
 * at a changing angle, re-posting itself on every step.
 */
final class TowerRotateHandler extends Handler {
    final TNTnew owner;

    TowerRotateHandler(TNTnew d) {
        super();
        owner = d;
    }

    public final void handleMessage(Message msg) {
        switch (msg.what) {
        case 0:
            TNTnew.showPopupDialog(owner);
            break;
        case 1:
            break;
        case 3:
            // The angle rises to 5, then the next message flips direction without changing it. A
            // full swing from -5 to 5 and back therefore takes 22 messages: 10 steps and 1 flip
            // each way.
            if (owner.rotatingForward) {
                if (owner.rotationAngle < 5) {
                    owner.rotationAngle++;
                } else {
                    owner.rotatingForward = false;
                }
            } else if (owner.rotationAngle > -5) {
                owner.rotationAngle--;
            } else {
                owner.rotatingForward = true;
            }
            ImageView theButton = (ImageView) owner.findViewById(owner.buttonId);
            // A new source bitmap and a new target bitmap are made on every step, so each frame
            // rotates the unrotated image and the angles never accumulate.
            Bitmap b = GameResources.getInstance2().loadRawBitmap(owner.winDrawableId);
            BitmapDrawable bDraw = new BitmapDrawable(b);
            // The cast truncates density, so 1.5, for example, becomes 1.
            bDraw.setTargetDensity((int) GameConstants.density);
            Bitmap bb = Bitmap.createBitmap(bDraw.getIntrinsicWidth(),
                    bDraw.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas cc = new Canvas(bb);
            cc.rotate(owner.rotationAngle, bDraw.getIntrinsicWidth() / 2f,
                    bDraw.getIntrinsicHeight() / 2f);
            bDraw.setBounds(0, 0, bDraw.getIntrinsicWidth(),
                    bDraw.getIntrinsicHeight());
            bDraw.draw(cc);
            BitmapDrawable bbb = new BitmapDrawable(bb);
            bbb.setTargetDensity((int) GameConstants.density);
            // When the current layout has no view with this id, the bitmap is still built but not
            // shown, and the loop still re-posts.
            if (theButton != null) {
                theButton.setBackgroundDrawable(bbb);
            }
            sendEmptyMessage(3);
            break;
        }
    }
}
