package com.mimefen.repairmanager2.bean;

public class LoginOutBean extends PublicBean {
}
