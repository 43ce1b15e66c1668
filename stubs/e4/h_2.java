// Stand-in for AdMob's AdView (obfuscated e4.h_2): an empty banner view taking its ad size.
package e4;

import android.content.Context;
import android.view.View;

public class h_2 extends View {

    public f_2 adSize;
    public String adUnitId;
    public e_2 request;

    public h_2(Context context) {
        super(context);
    }

    public void setAdSize(f_2 adSize) {
        this.adSize = adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    // loadAd: no ad content is served, the view stays empty.
    public void a(e_2 request) {
        this.request = request;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (adSize.a * density), widthMeasureSpec),
                resolveSize((int) (adSize.b * density), heightMeasureSpec));
    }
}
