/*
 * Shows a dialog anchored to the bottom of the screen, where the user enters a price and a
 * quantity to buy or sell, then passes both to a listener. The caller puts "type" and the
 * interval, balance and current-price keys into the arguments Bundle, registers an
 * OnConfirmListener, and shows the fragment. onCreateView binds the views, then init reads those
 * arguments once to style the dialog for sell or buy. In buy mode, a TextWatcher keeps a count of
 * affordable units current from the balance and the price. The plus and minus controls step each
 * field by its interval and never go below zero.
 */
package com.solbetor.fist.widget;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.blankj.utilcode.util.StringUtils;
import com.solbetor.fist.R;
import com.solbetor.fist.tools.UIUtils;

/**
 * 购买或转让时输入价格与数量的底部弹框
 */
public class InfoBottomDialog extends DialogFragment {

    private static final String TAG = "InfoBottomDialog";
    @BindView(R.id.tv_remain_price)
    TextView tvRemainPrice;
    @BindView(R.id.tv_add_price)
    TextView tvAddPrice;
    @BindView(R.id.tv_remain_number)
    TextView tvRemainNumber;
    @BindView(R.id.tv_add_number)
    TextView tvAddNumber;
    @BindView(R.id.ed_price)
    EditText edPrice;
    @BindView(R.id.ed_number)
    EditText edNumber;
    @BindView(R.id.tv_dialog_type_able)
    TextView tvTypeAble;
    @BindView(R.id.tv_dialog_count_number)
    TextView tvCountNumber;
    @BindView(R.id.btn_dialog_confirm)
    Button btnDialogConfirm;
    @BindView(R.id.tv_balance)
    TextView tvBalance;

    //有 sell  buy 两种类型
    public static final String DIALOG_TAG_SELL = "sell";
    public static final String DIALOG_TAG_BUY = "buy";

    /**
     * Any value other than DIALOG_TAG_SELL, including an unknown string, gets the buy layout in
     * init.
     */
    private String type;
    /**
     * Step sizes for the quantity and price controls; each keeps 1 unless the arguments supply a
     * nonzero value.
     */
    private Float amountInterval = 1f;
    private Float priceInterval = 1f;

    public static final String PRICE_INTERVAL_KEY = "priceInterval";
    public static final String AMOUNT_INTERVAL_KEY = "amountInterval";
    public static final String CUR_PRICE_KEY = "curPrice";

    public static final String BALANCE_KEY = "balance";
    /**
     * In buy mode this is divided by the price to get how many whole units can be afforded.
     */
    private Double mBalance;

    private Unbinder unbinder;

    private OnConfirmListener onConfirmListener;
    private String BUY_HINT = "购买数量";
    private String SELLER_HINT = "出让数量";

    /**
     * Returns an instance with no arguments; init reads getArguments() unguarded, so a Bundle must
     * be set before the dialog is shown.
     */
    public static InfoBottomDialog getDialogInstance() {

        return new InfoBottomDialog();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_info_bottom, container, false);
        // Binding has to happen before init, which writes to every bound view.
        unbinder = ButterKnife.bind(this, view);
        init();
        return view;
    }


    private void init() {
        Bundle bundle = getArguments();

        // The type key is read as the literal "type", not through a constant.
        type = bundle.getString("type");
        Float priceInterval = bundle.getFloat(PRICE_INTERVAL_KEY);
        Float amountInterval = bundle.getFloat(AMOUNT_INTERVAL_KEY);
        mBalance = bundle.getDouble(BALANCE_KEY);
        Double curPrice = bundle.getDouble(CUR_PRICE_KEY);
        if (mBalance == null) mBalance = 0.0;

        // A zero interval would make the steppers do nothing, so the default of 1 stays unless a
        // nonzero value arrives.
        if (priceInterval != null && priceInterval != 0) this.priceInterval = priceInterval;
        if (amountInterval != null && amountInterval != 0) this.amountInterval = amountInterval;

        // Sell mode fills neither the price field nor the balance, and the count label keeps
        // whatever text it had.
        if (type.equals(DIALOG_TAG_SELL)) {//卖出或转让的设置

            tvRemainPrice.setBackground(UIUtils.getDrawable(R.drawable.shape_seller));
            tvAddPrice.setBackground(UIUtils.getDrawable(R.drawable.shape_seller));
            tvRemainNumber.setBackground(UIUtils.getDrawable(R.drawable.shape_seller));
            tvAddNumber.setBackground(UIUtils.getDrawable(R.drawable.shape_seller));
            edPrice.setBackground(UIUtils.getDrawable(R.drawable.shape_seller));
            edNumber.setBackground(UIUtils.getDrawable(R.drawable.shape_seller));

            tvCountNumber.setTextColor(UIUtils.getColor(R.color.bg_seller));
            tvTypeAble.setText("可卖");
            edNumber.setHint(SELLER_HINT);
            btnDialogConfirm.setBackgroundColor(UIUtils.getColor(R.color.bg_seller));
            btnDialogConfirm.setText("转让");
        } else {//购买的设置

            tvRemainPrice.setBackground(UIUtils.getDrawable(R.drawable.shape_buy));
            tvAddPrice.setBackground(UIUtils.getDrawable(R.drawable.shape_buy));
            tvRemainNumber.setBackground(UIUtils.getDrawable(R.drawable.shape_buy));
            tvAddNumber.setBackground(UIUtils.getDrawable(R.drawable.shape_buy));
            edPrice.setBackground(UIUtils.getDrawable(R.drawable.shape_buy));
            // Prefills the price with curPrice as text, so 12.5 becomes "12.5".
            edPrice.setText(curPrice + "");
            edNumber.setBackground(UIUtils.getDrawable(R.drawable.shape_buy));

            tvTypeAble.setText("可买");
            edNumber.setHint(BUY_HINT);
            tvCountNumber.setTextColor(UIUtils.getColor(R.color.colorPrimary));
            btnDialogConfirm.setBackgroundColor(UIUtils.getColor(R.color.colorPrimary));
            btnDialogConfirm.setText("购买");

            tvBalance.setText(mBalance + "");
            // Example: a balance of 100 and a price of 30 give 100 / 30 = 3.33, truncated to 3. A
            // balance that is not above the price, including an equal one, shows 0.
            if (mBalance > curPrice) {
                int i = (int) (mBalance / curPrice);
                tvCountNumber.setText(i + "");
            } else {
                tvCountNumber.setText("0");
            }
            // Updates the affordable count as the price is edited, and only in buy mode. Text
            // with no digit, blank or a lone "." or "-", leaves the last count on screen.
            edPrice.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    String text = s.toString();
                    if (text.matches(".*\\d.*")) {
                        Double inputPrice = Double.parseDouble(text);
                        if (mBalance > inputPrice) {
                            int i = (int) (mBalance / inputPrice);
                            tvCountNumber.setText(i + "");
                        } else {
                            tvCountNumber.setText("0");
                        }
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            });


        }


    }


    /**
     * Handles the four stepper controls and the confirm button. Rewriting the price text also
     * fires the buy-mode watcher, so the count follows each step.
     */
    @OnClick({R.id.tv_remain_price, R.id.tv_add_price, R.id.tv_remain_number, R.id.tv_add_number, R.id.btn_dialog_confirm})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_remain_price:
                // A price field with no digit, empty or a lone ".", is set to 0.0 instead of
                // being stepped.
                if (!edPrice.getText().toString().matches(".*\\d.*")) {
                    edPrice.setText("0.0");
                    break;
                }
                // Example: "2.5" with an interval of 1 gives 1.5, while "0.5" would give -0.5, so
                // the field is set to 0.0 instead.
                double remainPrice = Double.parseDouble(edPrice.getText().toString());
                remainPrice -= priceInterval;
                if (remainPrice >= 0) {
                    edPrice.setText(String.valueOf(remainPrice));
                } else {
                    edPrice.setText("0.0");
                }
                break;

            case R.id.tv_add_price:
                if (!edPrice.getText().toString().matches(".*\\d.*")) {
                    edPrice.setText("0.0");
                    break;
                }
                double addPrice = Double.parseDouble(edPrice.getText().toString());
                addPrice += priceInterval;
                // With a positive interval, the clamp only applies when the field held a negative
                // price: "-3" plus 1 is -2, which becomes 0.0.
                if (addPrice >= 0) {
                    edPrice.setText(String.valueOf(addPrice));
                } else {
                    edPrice.setText("0.0");
                }
                break;
            case R.id.tv_remain_number:

                // A blank quantity is reset to 0 rather than stepped.
                if (StringUtils.isTrimEmpty(edNumber.getText().toString())) {
                    edNumber.setText("0");
                } else {
                    // An int minus a float interval is a float, truncated back to int: "5" with
                    // interval 2 gives 3, and "1" gives -1, which is clamped to 0.
                    int remainNumber = (int) (Integer.parseInt(edNumber.getText().toString()) - amountInterval);
                    if (remainNumber >= 0) {
                        edNumber.setText(String.valueOf(remainNumber));
                    } else {
                        edNumber.setText("0");
                    }
                }
                break;
            case R.id.tv_add_number:
                if (StringUtils.isTrimEmpty(edNumber.getText().toString())) {
                    edNumber.setText("0");
                } else {
                    // Same arithmetic upward: "3" plus an interval of 2 gives 5.
                    int addNumber = (int) (Integer.parseInt(edNumber.getText().toString()) + amountInterval);
                    if (addNumber >= 0) {
                        edNumber.setText(String.valueOf(addNumber));
                    } else {
                        edNumber.setText("0");
                    }
                }
                break;

            // The listener is called only when both fields are non-blank and the price holds a
            // digit. Price and quantity are both passed as Double.
            case R.id.btn_dialog_confirm:
                if (!edPrice.getText().toString().matches(".*\\d.*")) {
                    UIUtils.showToastSafely("价格输入不能为空");
                } else if (StringUtils.isTrimEmpty(edNumber.getText().toString())) {
                    UIUtils.showToastSafely("输入数量不能为空");
                } else if (!StringUtils.isTrimEmpty(edPrice.getText().toString()) && !StringUtils.isTrimEmpty(edNumber.getText().toString())) {
                    Double price = Double.parseDouble(edPrice.getText().toString());
                    Double number = Double.parseDouble(edNumber.getText().toString());
                    // This branch does not dismiss the dialog after the callback.
                    onConfirmListener.confirmCallback(price, number);
                }
                break;
            // Reached only for a view id outside the cases above.
            default:
                dismiss();
        }

    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog window exists by onStart. A white background, MATCH_PARENT width and bottom
        // gravity make it span the foot of the screen.
        Window win = getDialog().getWindow();
        win.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        WindowManager.LayoutParams params = win.getAttributes();
        params.width = WindowManager.LayoutParams.MATCH_PARENT;

        win.setAttributes(params);

        win.setGravity(Gravity.BOTTOM);
    }


    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        return super.onCreateAnimation(transit, enter, nextAnim);
    }


    /**
     * 判断该dialog是否在显示中
     *
     * @return 是否在显示中
     */
    public boolean isShowing() {
        // getDialog() can be null, for example before the fragment has created its dialog, and
        // that case reports false.
        if (getDialog() != null) {
            return getDialog().isShowing();
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the views bound in onCreateView. The binding throws if unbound twice, so this
        // call must stay paired with the single bind.
        unbinder.unbind();
    }

    public void setConfirmListener(OnConfirmListener confirmListener) {
        this.onConfirmListener = confirmListener;
    }

    /**
     * Receives the parsed price and quantity; the quantity is parsed as a Double even though the
     * steppers keep it a whole number.
     */
    public interface OnConfirmListener {
        void confirmCallback(Double price, Double number);
    }


    private void log(String msg) {
    }

}
