/*
 * Turns clicks into single or double clicks: each click schedules onSingleClick 310 ms later, and
 * a click within 300 ms of the previous one cancels that and calls onDoubleClick instead.
 */
package com.prinevo.xqlib.utils;

import android.os.Handler;
import android.os.Message;
import android.view.View;

/**
 * 自定义一个防双击的监听器
 *
 * 使用方法，将单击方法写到onSingleClick中就好了，双击点击的用onDoubleClick
 */
public abstract class IDoubleClickListener implements View.OnClickListener {

    /**
     * 两次点击间隔少于300毫秒视为双击
     */
    private static final long DOUBLE_TIME = 300;
    /**
     * Static, so every instance shares one last-click time.
     */
    private static long lastClickTime = 0;
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 1){
                onSingleClick();
            }
        }
    };

    protected abstract void onSingleClick();
    public abstract void onDoubleClick(View view);

    @Override
    public void onClick(View v) {
        // Example: clicks at 1000 and 1200 ms. The second sees 200 < 300, so the single-click
        // message due at 1310 is removed.
        long currentTime = System.currentTimeMillis();
        //监听是否为双击，如果是双击时进入if
        if (currentTime - lastClickTime < DOUBLE_TIME) {
            onDoubleClick(v);
            //使消息队列不执行
            mHandler.removeMessages(1);
        } else {
            //延迟一段时间后执行onSingleClick()方法
            mHandler.sendEmptyMessageDelayed(1, 310L);
        }
        //记录当次单击时间
        lastClickTime = currentTime;
    }
}
