/*
 * Callback that hands the StringItem of a tapped header to its implementer.
 */
package com.br.rj.module.addressboxnew.listener;

import com.br.rj.module.share.base.StringItem;

public interface IChooseAddressHeadListener {
    public void onClick(StringItem item);
}
