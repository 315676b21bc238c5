/*
 * Builds the byte commands sent to a load-cell board by copying fixed template strings into byte
 * arrays, and for some commands overwrites fixed positions with a state digit, formatted numbers
 * or serial-number bytes. Each method returning byte[] reassigns the shared cmdstr field and
 * returns it, so cmdstr holds the last command built. Calibration commands are picked from
 * cal_cmdstr by the index constants. Get_weightmaxrange and Get_weightincrement map a range code
 * to capacity and increment values. The command getters need no particular call order.
 */
package com.synerel;

public class loadcellcmdstr {
	/**
	 * Holds the last array built by any command getter. Each call replaces it with a new array
	 * from String.getBytes, so a caller's earlier result is not changed by later calls.
	 */
	byte[] cmdstr = null;
	
	/**
	 * Calibration templates are stored in the order given by the index constants (ENTERCALCMDIDX 0
	 * through ABORTCALCMDIDX 12). Get_cal_cmdstr indexes this array directly, so an index outside
	 * 0..12 throws ArrayIndexOutOfBoundsException.
	 */
	String cal_cmdstr[] = new String[]{
			"",			//PS_COMMANDS_CALIBWEIGHT_ENTERCALCMDS

			"",			//PS_COMMANDS_CALIBWEIGHT_SETCALPARA0
			"",			//PS_COMMANDS_CALIBWEIGHT_SETCALPARA1
			"",			//PS_COMMANDS_CALIBWEIGHT_SETCALPARA2
			"",			//PS_COMMANDS_CALIBWEIGHT_SETCALPARA3
			"",			//PS_COMMANDS_CALIBWEIGHT_SETCALPARA4
			"",			//PS_COMMANDS_CALIBWEIGHT_SETCALPARA5
			"",			//PS_COMMANDS_CALIBWEIGHT_SETCALPARA6
			"",			//PS_COMMANDS_CALIBWEIGHT_SETCALPARA7
			
			"",			//PS_COMMANDS_CALIBWEIGHT_READZERO
			"",			//PS_COMMANDS_CALIBWEIGHT_READSPAN
			""	,		//PS_COMMANDS_CALIBWEIGHT_SAVEPARA
			""};		//PS_COMMANDS_CALIBWEIGHT_ABORTCAL
	
	String p_readcalpara_cmdstr = "";			//PS_COMMANDS_CALIBWEIGHT_READALLPARA


	/**
	 * This array is read only through Get_weightmaxrange, which guards the index.
	 */
	int[] weightmaxrange = new int[]{};

	/**
	 * These are positions in cal_cmdstr. SETCALPARACMDIDX0..7 are consecutive at 1..8, so
	 * parameter n sits at index 1+n, and READSPANCMDV at 10 follows the same scheme.
	 */
	final int ENTERCALCMDIDX = 0;
	final int SETCALPARACMDIDX0 = 1;
	final int SETCALPARACMDIDX1 = 2;
	final int SETCALPARACMDIDX2 = 3;
	final int SETCALPARACMDIDX3 = 4;
	final int SETCALPARACMDIDX4 = 5;
	final int SETCALPARACMDIDX5 = 6;
	final int SETCALPARACMDIDX6 = 7;
	final int SETCALPARACMDIDX7 = 8;
	final int READZEROCMDIDX = 9;
	final int READSPANCMDV = 10;
	final int SAVEPARACMDIDX = 11;
	final int ABORTCALCMDIDX = 12;
	final int ENLARGEBY10RANGE = 7;


	String opencash_cmdstr = "";		//PS_COMMANDS_CASHDRAWER
	String setprice_cmdstr = "";		//PS_COMMANDS_SETPRICE
	String setpricetare_cmdstr = "";	//PS_COMMANDS_SETPRICETAREWEIGHT
	String zero_cmdstr = "";			//PS_COMMANDS_ZERO
	String tare_cmdstr = "";			//PS_COMMANDS_TARE
	String reqweighttare_cmdstr = "";	//REQWGTAREWEIGHT
	String stopweightsend_cmdstr = "";	//STOPWEIGHTSEND
	String expand_cmdstr = "";			//PS_COMMANDS_EXPAND
	String filter_cmdstr = "";			//PS_COMMANDS_FILTER
	String querystatus_cmdstr = "";		//PS_COMMAND_QUERYSTATUS
	String downloadfw_cmdstr = "";		//PS_COMMANDS_ENTER_REFLANSTATE
	String uploadfw_cmdstr = "";		//PS_COMMAND_UPLOADFW
	String creep_cmdstr = "";			//PS_CREEP_RECOVERY
	String setcreep_para_cmdstr = "";	//PS_CREEP_PARA
	String calswitch_cmdstr = "";		//PS_COMMANDS_SETASYN_CALMODE_COMMD
	String restart_adboard_cmdstr = "";	//PS_COMMANDS_RESTART_ADBOARD
	String getcputemp_cmdstr = "";		//PS_COMMANDS_GETCPUTEMP_CMD
	String tcc_cmdstr = "";				//PS_COMMANDS_TCC
	String settcc_para_cmdstr = "";		//PS_COMMANDS_SETTCC_PARA
	String gettcc_para_cmdstr = "";		//PS_COMMANDS_GETTCC_PARA	
	String readsealstatus_cmdstr = "";	//PS_COMMANDS_READSEALSTATUS
	String clearsealstatus_cmdstr = "";	//PS_COMMANDS_CLEARSEALSTATUS
	String readaccele_data_cmdstr = "";		//PS_COMMANDS_READ_ACCELEROMETER_DATA
	String readaccele_caldata_cmdstr = "";			//PS_COMMANDS_READ_ACCELE_CAL_DATA
	String getfwver_cmdstr = "";		//GS_COMMANDS_GET_FW_VER
	String read_sn_cmdstr = "";			//GS_COMMANDS_GET_SN
	String write_sn_cmdstr = "";		//GS_COMMANDS_SET_SN

	/**
	 * These are byte offsets and widths used by Get_setcreep_para_cmdstr: the max-shift text lands
	 * at bytes 5..9 and the balance-point text at bytes 11..13 of the template.
	 */
	final int MAXCREEPSHIFT_OFFSET = 5;
	final int MAXCREEPSHIFT_LEN = 5;
	final int BALANCE_POINT_OFFSET = 11;
	final int	BALANCE_POINT_LEN = 3;

	/**
	 * Pass one of the index constants above; the result is the bytes of that calibration template.
	 */
	public byte[] Get_cal_cmdstr(int idx)
	{	
		cmdstr = (cal_cmdstr[idx]).getBytes();
		return cmdstr;
	}

	public byte[] Get_opencash_cmdstr()
	{
		cmdstr = opencash_cmdstr.getBytes();
		return cmdstr;
	}
	
	public byte[] Get_setprice_cmdstr()
	{
		cmdstr = setprice_cmdstr.getBytes();
		return cmdstr;
	}

	/**
	 * Copies the template, formats price and writes the first four bytes of that text over bytes
	 * 12..15. The formatted text must be at least four bytes long.
	 */
	public byte[] Get_setpricetare_cmdstr(int price, int tare)
	{
		cmdstr = setpricetare_cmdstr.getBytes();

		String str = String.format("", price);
		byte[] buf=str.getBytes();

		for(int i=0;i<4;i++)
		{
			cmdstr[12+i] = buf[i];
		}
		
		return cmdstr;
	}

	public byte[] Get_zero_cmdstr()
	{	
		cmdstr = zero_cmdstr.getBytes();
		return cmdstr;
	}

	public byte[] Get_tare_cmdstr()
	{		
		cmdstr = tare_cmdstr.getBytes();
		return cmdstr;
	}
	
	public byte[] Get_reqweighttare_cmdstr()
	{
		cmdstr = reqweighttare_cmdstr.getBytes();
		return cmdstr;
	}
	
	public byte[] Get_stopweightsend_cmdstr()
	{
		cmdstr = stopweightsend_cmdstr.getBytes();
		return cmdstr;
	}
	
	/**
	 * Byte 5 becomes ASCII '1' only when state is 1; any other value, for example 2, gives '0'.
	 */
	public byte[] Get_expand_cmdstr(int state)
	{
		cmdstr = expand_cmdstr.getBytes();
		if(state==1)
			cmdstr[5] = '1';
		else
			cmdstr[5] = '0';

		return cmdstr;
	}
	
	public byte[] Get_filter_cmdstr()
	{
		cmdstr = filter_cmdstr.getBytes();
		return cmdstr;
	}
	
	public byte[] Get_querystatus_cmdstr()
	{
		cmdstr = querystatus_cmdstr.getBytes();
		return cmdstr;
	}
	
	public byte[] Get_downloadfw_cmdstr()
	{
		cmdstr = downloadfw_cmdstr.getBytes();
		return cmdstr;
	}
	
	public byte[] Get_uploadfw_cmdstr()
	{
		cmdstr = uploadfw_cmdstr.getBytes();
		return cmdstr;
	}
	
	/**
	 * Sets the same switch byte as Get_expand_cmdstr: byte 5 becomes '1' only for state 1.
	 */
	public byte[] Get_creep_cmdstr(int state)
	{
		cmdstr = creep_cmdstr.getBytes();
		if(state==1)
			cmdstr[5] = '1';
		else
			cmdstr[5] = '0';
		return cmdstr;
	}
	
	/**
	 * Each value is formatted and a fixed number of its leading bytes is copied into the template.
	 * Bytes between the two fields, such as byte 10, and bytes after 13 keep the template's
	 * content.
	 */
	public byte[] Get_setcreep_para_cmdstr(int maxshift,int balance)
	{
		cmdstr = setcreep_para_cmdstr.getBytes();

		String str = String.format("", maxshift);
		byte[] buf=str.getBytes();
		int i;
		
		for(i=0;i<MAXCREEPSHIFT_LEN;i++)
		{
			cmdstr[MAXCREEPSHIFT_OFFSET+i] = buf[i];
		}

		str = String.format("", balance);
		buf=str.getBytes();
		
		for(i=0;i<BALANCE_POINT_LEN;i++)
		{
			cmdstr[BALANCE_POINT_OFFSET+i] = buf[i];
		}

		return cmdstr;
	}
	
	public byte[] Get_calswitch_cmdstr()
	{
		cmdstr = calswitch_cmdstr.getBytes();
		return cmdstr;
	}
	
	public byte[] Get_restart_adboard_cmdstr()
	{
		cmdstr = restart_adboard_cmdstr.getBytes();
		return cmdstr;
	}
	
	public byte[] Get_getcputemp_cmdstr()
	{
		cmdstr = getcputemp_cmdstr.getBytes();
		return cmdstr;
	}
	
	/**
	 * Sets the same switch byte at position 5 as Get_expand_cmdstr, keyed on state 1.
	 */
	public byte[] Get_tcc_cmdstr(int state)
	{
		cmdstr = tcc_cmdstr.getBytes();
		if(state==1)
			cmdstr[5] = '1';
		else
			cmdstr[5] = '0';
		return cmdstr;
	}
	
	/**
	 * Writes three groups of three values. Group k takes para_buf[3k], [3k+1] and [3k+2] into 5, 5
	 * and 6 bytes at offsets 5, 11 and 17 plus 19k. For k = 1 that is bytes 24..28, 30..34 and
	 * 36..41. para_buf therefore needs nine entries and the template at least 61 bytes.
	 */
	public byte[] Get_settcc_para_cmdstr(int para_buf[])
	{
		cmdstr = settcc_para_cmdstr.getBytes();

		for(int strbuf_loc = 0; strbuf_loc < 3; strbuf_loc++)
		{
			String str = String.format("", para_buf[0+strbuf_loc*3]);
		byte[] buf=str.getBytes();
		
		for(int i=0;i<5;i++)
		{
			cmdstr[5+strbuf_loc*19+i] = buf[i];
		}
			
			str = String.format("", para_buf[1+strbuf_loc*3]);
			buf=str.getBytes();
			
			for(int i=0;i<5;i++)
			{
				cmdstr[11+strbuf_loc*19+i] = buf[i];
			}
		
		str = String.format("", para_buf[2+strbuf_loc*3]);
		buf=str.getBytes();

		for(int i=0;i<6;i++)
		{
			cmdstr[17+strbuf_loc*19+i] = buf[i];
		}
		}
		
		return cmdstr;
	}

	public byte[] Get_gettcc_para_cmdstr()
	{
		cmdstr = gettcc_para_cmdstr.getBytes();
		return cmdstr;
	}	
	
	public byte[] Get_readsealstatus_cmdstr()
	{
		cmdstr = readsealstatus_cmdstr.getBytes();
		return cmdstr;
	}
	
	public byte[] Get_clearsealstatus_cmdstr()
	{
		cmdstr = clearsealstatus_cmdstr.getBytes();
		return cmdstr;
	}


	public byte[] Get_readaccele_data_cmdstr()
	{
		cmdstr = readaccele_data_cmdstr.getBytes();
		return cmdstr;
	}
	
	public byte[] Get_readaccele_caldata_cmdstr()
	{
		cmdstr = readaccele_caldata_cmdstr.getBytes();
		return cmdstr;
	}

	
	public byte[] Get_getfwver_cmdstr()
	{
		cmdstr = getfwver_cmdstr.getBytes();
		return cmdstr;
	}

	/**
	 * Returns 0 for any loc outside the array, for example -1, instead of throwing, so a caller
	 * cannot tell that case from a stored zero.
	 */
	public int Get_weightmaxrange(int loc)
	{
		if(loc<0||loc>=weightmaxrange.length)
			return 0;
		else
			return weightmaxrange[loc];
	}

	/**
	 * Fills a caller-supplied array of at least two ints. Both entries are cleared first, so an
	 * unmatched code yields {0, 0}. Codes 0 and 1 set both entries; codes 2..6 set only the first,
	 * for example maxrange 4 gives {20, 0}.
	 */
	public void Get_weightincrement(int maxrange,int[] weightincrement)
	{
		weightincrement[0] = 0;
		weightincrement[1] = 0;

		switch(maxrange)
		{
			case 0:
				weightincrement[0]=2;
				weightincrement[1]=5;
				break;
			case 1:
				weightincrement[0]=5;
				weightincrement[1]=10;
				break;
			case 2:
				weightincrement[0]=5;
				break;
			case 3:
				weightincrement[0]=10;
				break;
			case 4:
				weightincrement[0]=20;
				break;
			case 5:
				weightincrement[0]=50;
				break;
			case 6:
				weightincrement[0]=100;
				break;
			default:
				break;
		}
	}

	public byte[] Get_read_sn_cmdstr()
	{
		cmdstr = read_sn_cmdstr.getBytes();
		return cmdstr;
	}

	/**
	 * Copies exactly 20 bytes of sn over template bytes 5..24. An sn shorter than 20 bytes throws
	 * ArrayIndexOutOfBoundsException, and a longer one is truncated.
	 */
	public byte[] Get_write_sn_cmdstr(byte[] sn)
	{
		cmdstr = write_sn_cmdstr.getBytes();

		int i = 0;
		for(i=0; i<20; i++)
		{
			cmdstr[5+i] = sn[i];
		}
		return cmdstr;
	}

	/**
	 * This method shares its name with the field it reads; Java tells the two apart by the call
	 * syntax.
	 */
	public byte[] p_readcalpara_cmdstr()
	{
		cmdstr = p_readcalpara_cmdstr.getBytes();
		return cmdstr;
	}

}
