package vn.ca.hope.candidate.profile.controllers;
public class ProfileEditController extends android.app.Activity {}
