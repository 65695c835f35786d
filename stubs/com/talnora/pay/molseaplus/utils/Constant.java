// Stand-in for the MOL SEA Plus (TH+) wrapper's constants (com.talnora.pay.molseaplus.utils.Constant).
package com.talnora.pay.molseaplus.utils;

public class Constant {

	public enum PayType {
		MSP_CARD_ONETWOCALL, MSP_CARD_HAPPY, MSP_CARD_MOLPOINTS, MSP_CARD_TRUEMONEY, MSP_CARDS
	}
}
