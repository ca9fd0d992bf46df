// Stand-in for AChartEngine's GraphicalView (the library is not served here): the app only declares fields of this type,
// so it is a plain View that draws nothing.
package org.achartengine;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class GraphicalView extends View {
    public GraphicalView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
