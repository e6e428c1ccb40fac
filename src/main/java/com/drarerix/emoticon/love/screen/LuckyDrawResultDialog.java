/*
 * Result dialog for a lucky draw, driven by the "symbol number" argument. onCreateView chooses the
 * title and message from that count and lights that many of three icons, and the OK button
 * dismisses. On dismissal it resets the host activity's scratch view to an unscratched state and
 * refreshes the draw layout.
 */
package com.drarerix.emoticon.love.screen;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.drarerix.emoticon.love.screen.game.luckydraw.LuckyDrawActivity;
import com.drarerix.emoticon.love.screen.game.luckydraw.LuckyDrawLayout;
import com.drarerix.emoticon.love.screen.game.luckydraw.ScratchView;

import java.util.Random;

public final class LuckyDrawResultDialog extends ChargeDialogFragment {

    /**
     * Index 0 is used when the count is 2, index 1 otherwise.
     */
    private static final int[] titleResIds = new int[] { R.string.cbl, R.string.cbm };
    /**
     * The first three are picked at random for counts other than 2; index 3 is used only for a
     * count of 2.
     */
    private static final int[] messageResIds = new int[] {R.string.cbi, R.string.cbj, R.string.cbk , R.string.cbh};

    private int symbolNumber; //抽奖结果，符号的个数

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        // The dialog must be created with an arguments bundle; a missing key reads as 0.
        symbolNumber = bundle.getInt("symbol number");

        View root = inflater.inflate(R.layout.ic, container, false);
        ImageView icon1 = root.findViewById(R.id.al5);
        ImageView icon2 = root.findViewById(R.id.al6);
        ImageView icon3 = root.findViewById(R.id.al7);

        TextView title = root.findViewById(R.id.al4);
        TextView message = root.findViewById(R.id.al8);
        TextView ok = root.findViewById(R.id.al9);

        String t;
        String msg;
        int i = symbolNumber;
        if (i == 2) {
            t = getActivity().getString(titleResIds[0]);
            msg = getActivity().getString(messageResIds[3]);
        } else {
            t = getActivity().getString(titleResIds[1]);
            Random random = new Random();
            // nextInt(3) yields 0 to 2, so index 3 is never drawn here.
            msg = getActivity().getString(messageResIds[random.nextInt(3)]);
        }

        title.setText(t);
        message.setText(msg);

        // Icons fill from the left: the first is lit for counts above 0, the second above 1, the
        // third above 2. A count of 2 lights the first two and leaves the third unlit.
        i = symbolNumber;
        icon1.setImageResource(i > 0 ? R.drawable.act : R.drawable.acu);
        i --;
        icon2.setImageResource(i > 0 ? R.drawable.act : R.drawable.acu);
        icon3.setImageResource(i - 1 > 0 ? R.drawable.act : R.drawable.acu);

        ok.setBackground(DrawableFactory.createRipple(0xffffffff, DisplayUtils2.dpToPx(24.0f), true));
        ok.setOnClickListener(new DismissClickListener2(this));

        return root;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // There is nothing to reset when the dialog is detached or hosted by a different activity.
        if (getActivity() == null) {
            return;
        }

        if (getActivity() instanceof LuckyDrawActivity) {
            LuckyDrawActivity activity = (LuckyDrawActivity) getActivity();
            if (activity != null) {
                if (activity.drawLayout != null) {
                    //reset状态
                    LuckyDrawLayout layout = activity.drawLayout;
                    // The flags are cleared and the bitmap is rebuilt at the view's current size
                    // before invalidate, so the redraw shows a full cover with 100 percent
                    // remaining. onReset and refreshState then update the view's and the layout's
                    // own state.
                    ScratchView scratchView = layout.eraseView.scratchView;
                    scratchView.revealed = false;
                    scratchView.scratching = false;
                    scratchView.resetBitmap(scratchView.getWidth(), scratchView.getHeight());
                    scratchView.scratchEnabled = true;
                    scratchView.remainPercent = 100;
                    scratchView.invalidate();
                    scratchView.onReset();
                    layout.refreshState();
                }
            }
        }
    }
}
