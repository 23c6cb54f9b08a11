// Stand-in for indi.liyi.viewer: one item shown by ImageViewer, holding its image source.
package indi.liyi.viewer;

import java.io.Serializable;

public class ViewData implements Serializable {
    private Object imageSrc;

    public Object getImageSrc() {
        return imageSrc;
    }

    public void setImageSrc(Object imageSrc) {
        this.imageSrc = imageSrc;
    }
}
