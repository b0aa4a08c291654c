/*
 * Card table screen for one game type that draws through MaubinhLayout and leaves most table logic
 * to BaseScreen. For actions 20 and 53 it joins the player's own card values into a comma list and
 * sends them with the action name and an optional token. A bonus command shows short popups above
 * fixed card positions of a seat and queues a delayed handler message for each. Placing a card
 * group adds every card to the seat, then rearranges the seat with TableCallback, which pauses the
 * application and plays the deal sound.
 */
package vn.talribex.apps.ionline.game;

import android.graphics.Point;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import ivegas.taltenor2015.vegasok1.bai1202.R;
import vn.talribex.apps.ionline.base.BaseScreen;
import vn.talribex.apps.ionline.command.CommandSender;
import vn.talribex.apps.ionline.format.CardPopup;
import vn.talribex.apps.ionline.format.PopupBuilder;
import vn.talribex.apps.ionline.handler.card.Command;
import vn.talribex.apps.ionline.layout.InGameLayout;
import vn.talribex.apps.ionline.layout.MaubinhLayout;
import vn.talribex.apps.ionline.model.CardGroup;
import vn.talribex.apps.ionline.model.CardGroupList;
import vn.talribex.apps.ionline.model.PlanList;
import vn.talribex.apps.ionline.model.VersionInfo;
import vn.talribex.apps.ionline.support.ParseUtils;
import vn.talribex.apps.ionline.ActivityHost.AttrTable;
import vn.talribex.apps.ionline.ActivityHost.ExtTable;
import vn.talribex.apps.ionline.widget.CardLayout;
import vn.talribex.apps.ionline.widget.SeatController;

public class MaubinhScreen2 extends BaseScreen{
	
	/**
	 * Joins each card state's major value with commas, e.g. majors 3, 12, 7 give "3,12,7"; an
	 * empty list returns null, which the callers treat as nothing to send.
	 */
	private static String showMenuChain(List<CardLayout> cardLayouts) {
		String cardValue = null;
		if (cardLayouts.size() != 0) {
			StringBuffer buffer = new StringBuffer();
			for (int i = 0; i < cardLayouts.size(); i++) {

				VersionInfo info = cardLayouts.get(i).getCardState();
				if (i != cardLayouts.size() - 1) {

					buffer.append(info.getMajor() + ",");
				} else {
					buffer.append(info.getMajor());
				}
			}

			cardValue = buffer.toString();
		}
		return cardValue;
	}
	

	@Override
	protected CardLayout findCardView(List<CardLayout> sit, int containerId) {
		return SeatController.removeSitByMapping(sit, tableManager.gameId, containerId);
	}

	@Override
	protected void hideSeatTip(SeatController seat) {
		super.hideSeatTip(seat);
		if(seat!=null){
			((MaubinhLayout)inGameLayout).hideSlotView(seat);
		}
	}
	

	@Override
	protected void onSeatAction(SeatController seat, int state) {

	}
	
	@Override
	protected void showActionStep(SeatController seat, CardGroup item, long delay, Map<String,String> params,boolean specialCaseFirst){
		// Each card of every plan list in the group is placed and appended to the seat's list for
		// that group id before the whole seat is rearranged.
		List<CardLayout> cardLayouts=seat.getSitList(item.getId());
		for(PlanList cardList:item.getCards()){
			for(VersionInfo state:cardList.getItems()){
				cardLayouts.add(((MaubinhLayout)inGameLayout).placeCard(null, seat, state,delay,0));
			}
		}
		
		((MaubinhLayout)inGameLayout).arrangeGroupsFull(seat,item, null, false,false,true,false,true, new TableCallback(this));
		
	}
	
	
	@Override
	protected void moveCardsBetweenSeats(SeatController seat, SeatController targetSeat, CardGroupList score, String prefixThread,long delay,Map<String,String> params) {
		super.moveCardsBetweenSeats(seat, targetSeat, score, prefixThread, delay, params);
		((MaubinhLayout)inGameLayout).hideSlotView(seat);
	}
	

	@Override
	public boolean onItemAction(View view, int action, String argument) {

		// Without the player's own seat there are no cards to send, so the action is reported as
		// not handled.
		SeatController self=tableManager.hasType();
		if(self==null){
			return false;
		}
		
		
		
		boolean handled=false;
		String token=getPlayerToken(argument);
		

		switch (action) {
				
			case 20 :{
				// Action 20 clears each card's listeners before sending; action 53 below sends the
				// same request but keeps them.
				String cardValue=showMenuChain(self.mainSits);
				if(cardValue!=null){
					for(CardLayout cardLayout:self.mainSits){
						cardLayout.clearListeners();
					}
					CommandSender pkg = CommandSender.takePacket();
				
					
					Map<String, String> params = new HashMap<String, String>();

					// Key 22 gets the action name looked up from the action id, key 41 the card
					// list, and key 56 the token only when one exists.
					params.put(AttrTable.getInstance().get(22),
							ExtTable.getInstance().get(action));
					params.put(AttrTable.getInstance().get(41), cardValue);
					if (token != null) {
						params.put(AttrTable.getInstance().get(56),token);
					}
					pkg.sendMap(params,false);
					// The token is dropped after being sent so it is not reused.
					removeTokenByValue(token);
					handled=true;
				}
				break;
			}
			case 53 : {
				String cardValue=showMenuChain(self.mainSits);
				if(cardValue!=null){
					
					CommandSender pkg = CommandSender.takePacket();
				
					
					Map<String, String> params = new HashMap<String, String>();

					params.put(AttrTable.getInstance().get(22),
							ExtTable.getInstance().get(action));
					params.put(AttrTable.getInstance().get(41), cardValue);
					if (token != null) {
						params.put(AttrTable.getInstance().get(56),token);
					}
					pkg.sendMap(params,false);
					removeTokenByValue(token);
					handled=true;
					
				}
				break;
			}
				
			default:{
				
				// Any other action goes to the base screen, whose result is returned.
				handled=super.onItemAction(view, action, argument);
				break;
			}
		}
		
		return handled;
		
	}

	@Override
	protected void applyTimeout(SeatController seat, Map<String,String> params) {
		super.applyTimeout(seat, params);
		// Parameter 100, when present, is parsed with -1 as fallback and passed to onSeatAction.
		String cardScore=getMapValue(params, 100);
		if(!TextUtils.isEmpty(cardScore)){
			onSeatAction(seat, ParseUtils.parseInt(cardScore, -1));
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.maubinh_screen;
	}

	@Override
	public void onBonusCommand(Command cmd) {
		
		Map<String,String> params=cmd.getParams();
		SeatController seat=tableManager.findSeatByCommand(cmd);
		// Parameter 102 holds '-' separated entries of the form a:b, shown as "b\nxa"; e.g.
		// "2:Alpha-3:Beta" gives popups "Alpha\nx2" and "Beta\nx3".
		String cardValue=getMapValue(params,
				102);
		if(!TextUtils.isEmpty(cardValue)){
			List<CardLayout> views=seat.mainSits;
			String[] cards=cardValue.split("-");
		
			if(cards!=null){
				int count=cards.length;
				for(int i=0;i<count;i++){
					String card=cards[i];
					if(!TextUtils.isEmpty(card)){
						String[] chairs=card.split(":");
						if(chairs!=null && chairs.length>=2){
							String chair=chairs[1];
							String message=new StringBuffer(chair).append("\nx").append(chairs[0]).toString();
							CardLayout view=null;
							try{
								// Entry 0 sits on card 1, entry 1 on card 5 and every later entry
								// on card 10; a seat with too few cards leaves view null and gets
								// no popup.
								if(i==0){
									view=views.get(1);
									
								}else if(i==1){
									view=views.get(5);
								}else{	 
									view=views.get(10);
								}
							}catch (IndexOutOfBoundsException e) {
							}

							if(view!=null){
								try{
									int id=seat.sitInfo.getCode();
									// Builders are cached per seat code in normalTips so later
									// entries reuse the same layout.
									PopupBuilder tip=normalTips.get(id);

									if(tip==null){
										tip=new PopupBuilder(this);
										tip.setLayoutId(getChatLayoutId(seat.sitInfo.getCode(), false));
										normalTips.put(id, tip);

									}
									tip.setText(message);
									
									CardPopup popup=(CardPopup)tip.build();
									popup.setText(message);

									int contentWidth=popup.getContentView().getMeasuredWidth();
									int contentHeight=popup.getContentView().getMeasuredHeight();
									float x,y;
									Point targetPos=view.getCenter();
									// Centres the popup over the card, its bottom half a card
									// height above the card centre; e.g. centre (200,400), content
									// 80x40 and card height 120 give x=160, y=300.
									x=targetPos.x-contentWidth/2;
									y=targetPos.y-getCardHeight()/2-contentHeight;
									popup.showAtLocation(getWindow().getDecorView(), Gravity.NO_GRAVITY, (int)x, (int)y);
									// Message 777 carries the popup and is sent after 2500 ms; the
									// popup is also kept in normalPopups under the seat code.
									Message msg=mainHandler.obtainMessage();

									msg.what=777;
									msg.obj=popup;

									popup.setSeat(seat);
									List<CardPopup> popups=normalPopups.get(id);

									if(popups==null){
										popups=new ArrayList<CardPopup>();
										normalPopups.put(id, popups);
									}

									popups.add(popup);
									
									
									mainHandler.sendMessageDelayed(msg, 2500);
								}catch (Exception e) {
								}
							}

						}
					}
				}
			}
		}
		
		// Parameter 50 is shown as the seat tip whether or not any bonus entries were present.
		String text=getMapValue(params,50);
		showSeatTip(seat, text);
	}

	@Override
	protected void resetGameLayout() {
		// After the base reset, slots not in use are hidden.
		super.resetGameLayout();
		((MaubinhLayout)inGameLayout).hideInactiveSlots();
	}

	@Override
	public InGameLayout getInGameLayout() {
		return (MaubinhLayout)inGameLayout;
	}

	@Override
	public int getHCardMargin() {
		
		// Card and group spacing for this screen come from its own dimension resources.
		return getDimen(R.dimen.mb_h_card_margin);
	}

	@Override
	public int getHGroupMargin() {
		return getDimen(R.dimen.mb_h_group_margin);
	}

}
