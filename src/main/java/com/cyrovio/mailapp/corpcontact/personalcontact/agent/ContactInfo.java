package com.cyrovio.mailapp.corpcontact.personalcontact.agent;

/** One contact of the getContacts reply; the server sends back the fields the client saved. */
public class ContactInfo extends LinkManPayload {
}
