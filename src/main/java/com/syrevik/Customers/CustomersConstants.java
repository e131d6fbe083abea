/*
 * Holds a DTD as one string constant, describing which customer XML elements nest in which and
 * which attributes each one requires.
 */
package com.syrevik.Customers;

public class CustomersConstants
{
	/**
	 * Customer lists Orders, Contacts and Proposals in that order, the same order in which
	 * CustomerXml writes them and assigns them when loading; every attribute is #REQUIRED, and the
	 * loaders read each one directly with no fallback.
	 */
	public static final String dtdString = "<!ELEMENT Region (Customers*)>\n"
		+"<!ATTLIST Region Name CDATA #REQUIRED>\n"
		+"<!ELEMENT Customer (Orders, Contacts, Proposals)>\n"
		+"<!ATTLIST Customer Name CDATA #REQUIRED>\n"
		+"<!ATTLIST Customer MainContact CDATA #REQUIRED>\n"
		+"<!ELEMENT Order (OrderItems*)>\n"
		+"<!ATTLIST Order OrderNumber CDATA #REQUIRED>\n"
		+"<!ELEMENT OrderItem EMPTY>\n"
		+"<!ATTLIST OrderItem ItemName CDATA #REQUIRED>\n"
		+"<!ATTLIST OrderItem Description CDATA #REQUIRED>\n"
		+"<!ELEMENT Orders (Order*)>\n"
		+"<!ELEMENT OrderItems (OrderItem*)>\n"
		+"<!ELEMENT Contacts (Contact*)>\n"
		+"<!ELEMENT Contact (Address)>\n"
		+"<!ATTLIST Contact Name CDATA #REQUIRED>\n"
		+"<!ATTLIST Contact Phone CDATA #REQUIRED>\n"
		+"<!ELEMENT Customers (Customer*)>\n"
		+"<!ATTLIST Customers CustomerCategory CDATA #REQUIRED>\n"
		+"<!ELEMENT Proposal EMPTY>\n"
		+"<!ATTLIST Proposal Status CDATA #REQUIRED>\n"
		+"<!ATTLIST Proposal Description CDATA #REQUIRED>\n"
		+"<!ATTLIST Proposal Delivered CDATA #REQUIRED>\n"
		+"<!ELEMENT Proposals (Proposal*)>\n"
		+"<!ELEMENT Address EMPTY>\n"
		+"<!ATTLIST Address Line1 CDATA #REQUIRED>\n"
		+"<!ATTLIST Address City CDATA #REQUIRED>\n"
		+"<!ATTLIST Address State CDATA #REQUIRED>\n"
		+"<!ATTLIST Address Zip CDATA #REQUIRED>\n"
	;
};
