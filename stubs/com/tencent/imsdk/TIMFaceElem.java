/* Stands in for the Tencent IM SDK (legacy TIM v4 API), whose native core does not load off-device: an in-process IM service. */
package com.tencent.imsdk;

public class TIMFaceElem extends TIMElem {
    private byte[] data;

    public TIMFaceElem() {
        type = TIMElemType.Face;
    }

    public byte[] getData() {
        return data;
    }
}
