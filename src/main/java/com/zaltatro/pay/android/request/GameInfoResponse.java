/*
 * Holds the base response fields plus a game's id, name, exchange ratio, coin name and money, all
 * kept as strings.
 */
package com.zaltatro.pay.android.request;

public class GameInfoResponse extends BaseResponse {

	private String gameId;
	
	private String gameName;
	
	/**
	 * Stored as the given string; no number is parsed here.
	 */
	private String exchangeRatio;
	
	private String coinName;

	/**
	 * Money is the only field here with a getter.
	 */
	private String money;

	public GameInfoResponse() {
	}

	public String getMoney() {
		return money;
	}

	public void setGameId(String gameId) {
		this.gameId = gameId;
	}

	public void setGameName(String gameName) {
		this.gameName = gameName;
	}

	public void setExchangeRatio(String exchangeRatio) {
		this.exchangeRatio = exchangeRatio;
	}

	public void setCoinName(String coinName) {
		this.coinName = coinName;
	}

	public void setMoney(String money) {
		this.money = money;
	}
	
}
