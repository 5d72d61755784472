package app.vouchers

import eu.garlatra.customer.domain.models.Voucher
import voucher.card.VoucherCardHelper

/** True when the voucher is already eligible and has not expired (see VoucherCardHelper). */
fun Voucher.isVoucherUsable(): Boolean = VoucherCardHelper.isVoucherUsable(this)
