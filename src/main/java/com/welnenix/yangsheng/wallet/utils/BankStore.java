/*
 * Builds the bank list shown to the user: each bank goes into a hot group or a group named by the
 * first character of its name after pinyin conversion, and searchBy returns a name-filtered list.
 * The constructor stores the banks and reads the hot label from resources. groupAndSort sorts the
 * groups by BankGroup's own ordering and flattens them into one list of headers and banks.
 * getGroupBanks and getAllGroups return the results of the last groupAndSort call.
 */
package com.welnenix.yangsheng.wallet.utils;

import android.content.Context;
import android.text.TextUtils;

import com.welnenix.yangsheng.R;
import com.welnenix.yangsheng.util.MyLog;
import com.welnenix.yangsheng.wallet.bean.Bank;
import com.welnenix.yangsheng.wallet.bean.BankGroup;
import com.welnenix.yangsheng.wallet.bean.TypeProtocol;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

public class BankStore {


    /**
     * Replaced in the constructor by the R.string.label_hot text; it names the group that collects
     * every bank flagged hot.
     */
    private String hotLabel = "热门";
    private List<Bank> banks;
    private List<BankGroup> bankGroups;
    private List<TypeProtocol> bankItems;
    private Context context;

    public BankStore(Context context, List<Bank> banks) {
        this.context = context;
        this.banks = banks;
        hotLabel = context.getResources().getString(R.string.label_hot);
    }

    /**
     * Must run before getGroupBanks or getAllGroups return anything but null, and they stay null
     * when banks is null or empty. Each group header comes directly before its own banks, so one
     * list can drive both header and row rendering.
     */
    public void groupAndSort() {
        bankGroups = groupByName(banks);
        if (bankGroups != null) {
            Collections.sort(bankGroups);
            bankItems = new ArrayList<>();
            for (BankGroup group : bankGroups) {
                bankItems.add(group);
                bankItems.addAll(group.getBanks());
            }
        }
    }

    /**
     * Returns null when there are no banks. Otherwise element 0 is a header-only BankGroup named
     * with the match count, so three matching banks give a list of four and a count of 3. Matching
     * is a case-sensitive substring test, and an empty key matches every bank.
     */
    public List<TypeProtocol> searchBy(String searchKey) {
        if (banks == null || banks.isEmpty()) {
            return null;
        }
        List<TypeProtocol> findBanks = new ArrayList<>();
        BankGroup fakeGroup = new BankGroup();
        findBanks.add(fakeGroup);
        for (Bank bank : banks) {
            if (bank.getName().contains(searchKey)) {
                findBanks.add(bank);
            }
        }
        fakeGroup.setGroupName(context.getString(R.string.hint_find_items, findBanks.size() - 1));
        return findBanks;
    }


    public List<TypeProtocol> getGroupBanks() {
        return bankItems;
    }

    public List<BankGroup> getAllGroups() {
        return bankGroups;
    }

    private List<BankGroup> groupByName(List<Bank> banks) {
        if (banks == null || banks.isEmpty()) {
            return null;
        }
        ArrayList<BankGroup> bankGroups = new ArrayList<>();
        for (Bank item : banks) {
            // Hot banks go only to the hot group and are never also filed under a letter.
            if (item.isHot()) {
                addToGroup(bankGroups, hotLabel, item);
                continue;
            }
            // A bank whose label stays empty or null, because its name is empty or conversion
            // threw, is left out of every group.
            String label = "";
            try {
                label = getPinYin(item.getName());
            } catch (RuntimeException e) {
                MyLog.logw("BankStore", "fail to getPinYin for bank=" + item.getName());
            }

            if (TextUtils.isEmpty(label)) {
                continue;
            }
            addToGroup(bankGroups, label, item);
        }
        return bankGroups;
    }


    private BankGroup getGroupByName(List<BankGroup> bankGroups, String name) {
        if (bankGroups == null || name == null) {
            return null;
        }
        for (int i = 0; i < bankGroups.size(); i++) {
            BankGroup group = bankGroups.get(i);
            if (name.equals(group.getGroupName())) {
                return group;
            }
        }
        return null;
    }

    private void addToGroup(List<BankGroup> bankGroups, String groupName, Bank bank) {
        BankGroup group = getGroupByName(bankGroups, groupName);
        if (group == null) {
            group = new BankGroup();
            group.setGroupName(groupName);
            // The group takes its hot flag from its first bank, and hot banks only reach the hot
            // label, so letter groups get false.
            group.setHot(bank.isHot());
            bankGroups.add(group);
        }
        group.addBank(bank);
    }


    /**
     * Returns only the first character of the converted name. Chinese characters become the
     * uppercase first pinyin reading, while ASCII keeps its case, so a name starting "abc" gives
     * "a". A character whose lookup throws is dropped, and the next character decides.
     */
    private String getPinYin(String input) {
        if (TextUtils.isEmpty(input)) {
            return null;
        }
        // 非ASCII字符转为拼音，其余字符原样保留，最后只返回首字母
        StringBuilder output = new StringBuilder();
        char[] charArray = input.toCharArray();
        // 输出拼音全拼
        HanyuPinyinOutputFormat inputFormat = new HanyuPinyinOutputFormat();
        inputFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);
        inputFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);

        for (int i = 0; i < charArray.length; i++) {
            if (charArray[i] > 128) {
                try {
                    String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(charArray[i],
                            inputFormat);
                    if (pinyins != null && pinyins.length > 0) {
                        output.append(pinyins[0]);
                    } else {
                        output.append(charArray[i]);
                    }
                } catch (BadHanyuPinyinOutputFormatCombination e) {
                    e.printStackTrace();
                }
            } else {
                output.append(charArray[i]);
            }
        }
        if (output.length() <= 0) {
            return null;
        }
        return output.substring(0, 1);
    }
}
