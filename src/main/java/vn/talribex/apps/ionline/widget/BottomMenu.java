/*
 * Shows a row of three menu slots and fills them from a parameter map, or sends a matched command
 * out as a packet. update reads the menu text, command and owner from the map through AttrTable.
 * If the command names an active, highlighted slot's task, it sends that task name through
 * CommandSender and hides the non-sort slots. Otherwise it parses the menu into tasks, puts each
 * task in the slot at its id and clears the rest. initViews looks up the slots inside menuView,
 * which initLayout inflates, so initLayout must run first.
 */
package vn.talribex.apps.ionline.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import ivegas.taltenor2015.vegasok1.bai1202.R;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import vn.talribex.apps.ionline.command.CommandSender;
import vn.talribex.apps.ionline.registry.GameId;
import vn.talribex.apps.ionline.layout.BaseLayout;
import vn.talribex.apps.ionline.model.Task;
import vn.talribex.apps.ionline.model.TaskList;
import vn.talribex.apps.ionline.ActivityHost.AttrTable;
import vn.talribex.apps.ionline.support.ParseUtils;

public class BottomMenu extends BaseLayout {

	/**
	 * Task names that hideUnusedItems leaves visible. A slot whose task name is in this list keeps
	 * its tag, image and visibility.
	 */
	public static final List<String> sortCommands = Arrays.asList(new String[]{"SORT"});
    private View menuView;
    /**
     * initViews replaces this array with the three slots found in the layout. Slot positions 0 to
     * 2 match menuIndexes and the task ids that update uses as indexes.
     */
    private ItemMenu[] menuItems = new ItemMenu[3];
    CardActionListener menuListener;
    private ProgressFinishedListener clickListener;
    /**
     * All slot indexes. update copies this to find slots that no task claimed, and deselectOthers
     * and hideUnusedItems loop over its length.
     */
    public static final Integer[] menuIndexes = new Integer[]{0,1,2};
    
    /**
     * Reads one attribute from params by numeric id through the shared AttrTable, so callers never
     * use raw map keys.
     */
    private static String resolveValue(Map<String, String> params, int id) {
        return AttrTable.getInstance().lookup(params, id);
    }
    
    /**
     * Returns the first slot that is active and highlighted and whose task name occurs anywhere in
     * command. An empty command or no match gives null. Because the check uses contains, a task
     * named "SORT" also matches the command "SORT ALL".
     */
    private ItemMenu findMenuByCommand(String command) {
        if(!TextUtils.isEmpty(command)) {
            for (ItemMenu item : getMenuItems()) {
                if(item.isActive() && item.isHighlighted()) {
                    String name = item.getTask().getName();
                    if(command.contains(name)) {
                        return item;
                    }
                }
            }
        }
        return null;
    }
    
	/**
	 * hideItem turns on the per-task listener events, and islocal is copied onto every slot the
	 * new menu fills.
	 */
	public final void update(Map<String, String> params, SeatController seat, boolean hideItem, boolean islocal) {
        String menuString = resolveValue(params, 64);
        String ownerId = resolveValue(params, 56);
        String command = resolveValue(params, 143);
        // An empty menu string makes the whole call a no-op, even when a command is present,
        // because the command lookup sits inside this check.
        if(!TextUtils.isEmpty(menuString)) {
            String s = "menu: " + menuString + ",command: " + resolveValue(params, 22);
            TaskList taskList = new TaskList();
            taskList.parse(menuString);
            // A slot that matches the command takes priority over rebuilding the menu.
            ItemMenu menuItem = findMenuByCommand(command);
            if(menuItem == null) {
                List<Task> tasks = taskList.getTasks();
                // Mutable copy of every slot index. Each task's id is removed from it, so only
                // unclaimed slots are left to clear. Tasks with ids 0 and 2 leave slot 1.
                List availableList = new LinkedList(ParseUtils.toList(menuIndexes));
                for (Task task : tasks) {
                    int id = task.getId();
                    String url = task.getUrl();
                    String text = task.getName();
                    String extra = task.getExtra();
                    // Integer.valueOf makes this remove the element equal to id rather than the
                    // element at position id, since the raw List offers both overloads.
                    availableList.remove(Integer.valueOf(id));
                    // Task ids index the slot array directly, so an id outside 0 to 2 throws
                    // ArrayIndexOutOfBoundsException.
                    ItemMenu item = getMenuItems()[id];
                    Task curTask = item.getTask();
                    item.setLocal(islocal);
                    item.setActive(true);
                    item.setEnabled(true);
                    // Tag, highlight and image are reset only when the slot had no task, its task
                    // had no extra value, or the extra differs. A task that repeats with the same
                    // extra keeps its current highlight and image.
                    if(curTask == null || curTask.getExtra()== null ||!curTask.getExtra().equals(extra)) {
                        item.setTag(task);
                        item.setHighlighted(false);
                        item.setImageUrl(url);
                    }
                    if(hideItem && text != null && this.menuListener != null) {
                        this.menuListener.onEvent(seat, params, text, GameId.fromName(text), ownerId);
                    }
                }
                // Slots not used by the new menu are cleared
                for (Integer id : (List<Integer>) availableList) {
                    ItemMenu item = getMenuItems()[id.intValue()];
                    item.setTag(null);
                    item.setImageUrl(null);
                    item.setActive(false);
                }
            } else {
                String command1 = menuItem.getTask().getName();
                // Builds a map with the matched task name under the name of attribute 22, and the
                // owner under attribute 56 when present. It sends the map, then hides the non-sort
                // slots.
                CommandSender sender = CommandSender.takePacket();
                Map<String, String> hashmap = new HashMap<>();
                hashmap.put(AttrTable.getInstance().getName(22), command1);
                if(ownerId != null) {
                    hashmap.put(AttrTable.getInstance().getName(56), ownerId);
                }
                sender.sendMap(hashmap, false);
                this.hideUnusedItems();
                return;
            }
        }
    }    
		
    /**
     * Calls unselect on each slot except newSelection, compared by reference. Passing null
     * unselects all three.
     */
    public final void deselectOthers(ItemMenu newSelection) {
        int i = 0;
        for (int len = menuIndexes.length;i < len;i++) {
            if (newSelection != menuItems[i]) {
            	menuItems[i].unselect();
            }
        }
    }
    
	public final void setClickListener(ProgressFinishedListener mClickListener) {
		this.clickListener = mClickListener;
	}
    
    public BottomMenu(Context context) {
        super(context);
    }

    public BottomMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BottomMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
    
	public final void setMenuListener(CardActionListener menuListener) {
		this.menuListener = menuListener;
	}
	
	@Override
	protected final void initLayout() {
	    super.initLayout();
	    // Inflated with no parent, so the explicit MATCH_PARENT params passed to addView decide
	    // its size.
	    this.menuView = inflater.inflate(R.layout.bottom_menu, null);
	    RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
	    this.addView(this.menuView, rl);
	}
	
	@Override
	public final void initViews() {
	    // One listener, bound to this menu, serves all three slots.
	    MenuItemListener itemlistener = new MenuItemListener(this);
	    this.menuItems = new ItemMenu[3];
	    this.menuItems[0] = (ItemMenu)this.menuView.findViewById(R.id.bottom_menu1);
	    this.menuItems[1] = (ItemMenu)this.menuView.findViewById(R.id.bottom_menu2);
	    this.menuItems[2] = (ItemMenu)this.menuView.findViewById(R.id.bottom_menu3);
	    for(int i = 0; i < this.menuItems.length; ++i) {
	        this.menuItems[i].setMenuItemListener(itemlistener);
	    }
	    // Clicks on the quick-chat frame reach onClick, which forwards them to clickListener.
	    this.menuView.findViewById(R.id.quick_chat_frame).setOnClickListener(this);
	}

	public final ItemMenu[] getMenuItems() {
        return this.menuItems;
    }
	    
	/**
	 * Hides each slot and drops its tag and image, except slots whose task name is in
	 * sortCommands. A slot with no task has a null name, so it is hidden. menuListener is then
	 * told through onHide.
	 */
	public final void hideUnusedItems() {
		int length = BottomMenu.menuIndexes.length;
	    // Starts from all slots and removes the sort slots, leaving the ones to hide.
	    List cardFactory = new LinkedList(ParseUtils.toList(this.menuItems));
	    for(int remainingMenu = 0; remainingMenu < length; ++remainingMenu) {
	        ItemMenu menu = this.menuItems[remainingMenu];
	        Task task = menu.getTask();
	        String name = task == null?null:task.getName();
	        if(BottomMenu.sortCommands.contains(name)) {
	            cardFactory.remove(menu);
	        }
	    }
	    if(cardFactory.size() > 0) {
	        Iterator cardFactory1 = cardFactory.iterator();
	        while(cardFactory1.hasNext()) {
	            ItemMenu remaining = (ItemMenu)cardFactory1.next();
	            remaining.setTag(null);
	            remaining.setImageUrl(null);
	            remaining.setVisibility(View.INVISIBLE);
	        }
	    }
	    if(this.menuListener != null) {
	        this.menuListener.onHide();
	    }
	}
	
	/**
	 * Works like hideUnusedItems but with no sort exception: all slots are hidden.
	 */
	public final void clearAll() {
		for(int length = this.menuItems.length, remaining = 0; remaining < length; ++remaining) {
	        ItemMenu menu = this.menuItems[remaining];
	        menu.setTag(null);
	        menu.setImageUrl(null);
	        menu.setVisibility(View.INVISIBLE);
	    }
	    if(this.menuListener != null) {
	        this.menuListener.onHide();
	    }
	}
	
	@Override
    public void onClick(View v) {
        switch (v.getId()) {
            case  R.id.quick_chat_frame:
                if (clickListener != null) {
                	clickListener.onFinished();
                }
                break;
            }
    }
	
	// Consume all touch events so they do not reach the views below
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
