// Stand-in for the GPU image library's filter group: the filters run in the order added.
package jp.co.cyberagent.android.gpuimage;

import java.util.ArrayList;
import java.util.List;

public class GPUImageFilterGroup {

    final List<GPUImageTwoInputFilter> filters = new ArrayList<>();

    public void addFilter(GPUImageTwoInputFilter filter) {
        this.filters.add(filter);
    }
}
