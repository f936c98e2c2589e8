/*
 * The handler for statistics replies. It decodes the body as UTF-8 but stores nothing from it, so
 * the response's fields keep their initial values.
 */
package com.zaltatro.pay.android.request;

class RawResponseHandler implements ResponseHandler{

	private byte[] data;
	
	public void decode(StatisticsResponse response) {
		if(response != null){
			if(data != null && data.length > 0){
				try{
					new String(data,"utf-8");
				}catch(Exception e){					
				}				
			}
		}
	}
	
	public void onResult(Object response) {
		decode((StatisticsResponse)response);
	}

	public void setData(byte[] data) {
		this.data = data;
	}
}
